/*
 * Spike block with a kinematic 0.3 by 0.3 box tagged "bloque enemy", drawn at 0.4 by 0.4 over the
 * body. Each update pushes velocity onto the body. reverseVelocity flips the chosen axes of that
 * vector, so a reversal takes effect at the next update.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvaria.BaseScreen;

public class bloque_entiti  extends Actor{
    private World world;
    public Texture texture;
    public Body body;
    public Fixture fixture;
    public Vector2 velocity;

    public bloque_entiti(BaseScreen screen, Vector2 position){
        this.world=screen.getWorld();
        texture=new Texture("bloquepincho.png");
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(position);
        bodyDef.type=BodyDef.BodyType.KinematicBody;
        body=world.createBody(bodyDef);
        PolygonShape shape=new PolygonShape();
        shape.setAsBox(0.15f,0.15f);
        fixture=body.createFixture(shape,1.0f);
        fixture.setUserData("bloque enemy");
        // The block starts moving down at 2 units a second.
        velocity=new Vector2(0,-2);
        setSize(0.4f,0.4f);
    }
    public void update(float delta){
        // The position is read before the new velocity is set, so the drawing follows where the
        // body was after the last world step.
        setPosition(body.getPosition().x-getHeight()/2,body.getPosition().y-getWidth()/2);
        body.setLinearVelocity(velocity);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }

    public void reverseVelocity(boolean x, boolean y) {
        if (x) {
            velocity.x = -velocity.x;
        }
        if (y) {
            velocity.y = -velocity.y;
        }
    }

    @Override
    public void act(float delta) {
        // Only leaving the stage sideways removes the actor, and its body stays in the world.
        if (getX() < 0 || getX() > getStage().getWidth()) {
            remove();
        }
    }
}
