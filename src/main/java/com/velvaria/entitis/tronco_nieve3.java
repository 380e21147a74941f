/*
 * Builds a third snow log actor on a kinematic Box2D body, and its fixture carries the tag
 * "tronco3". Each instance loads its own texture from the same image file. The actor is 0.5 by
 * 0.17, which closely matches the 0.5 by 0.16 collision box.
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

public class tronco_nieve3 extends Actor {
    private World world;
    public Body body;
    public Fixture fixture;
    public Texture texture;
    public Vector2 velocity;

    public tronco_nieve3(BaseScreen screen, Vector2 posicion) {
        this.world = screen.getWorld();
        this.texture = new Texture("tronco nieve.png");

        BodyDef bdef = new BodyDef();
        bdef.position.set(posicion);
        bdef.type = BodyDef.BodyType.KinematicBody;
        this.body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.25f, 0.08f);

        this.fixture = body.createFixture(shape, 1f);
        this.fixture.setUserData("tronco3");

        // Points down at 2 on y; the constructor only stores it and never hands it to the body.
        this.velocity = new Vector2(0, -2);

        this.setSize(0.5f, 0.17f);
    }

    public void update() {
        this.setPosition(this.body.getPosition().x - this.getWidth() / 2, this.body.getPosition().y - this.getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses the corner set by update, so the sprite is drawn at a stale position if update was
        // skipped after the body moved.
        batch.draw(this.texture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }
}
