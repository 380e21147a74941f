/*
 * Castle platform drawn as a scene2d actor over a kinematic Box2D body whose fixture is tagged
 * "plataforma". The body carries the physics, and update copies its centre into the actor's corner
 * position, so update must run before draw for the texture to follow the body.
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

//plataforma del castillo//
public class plataforma_castillo extends Actor {
    private World world;
    public Body body;
    public Fixture fixture;
    public Texture texture;
    public Vector2 velocity;

    public plataforma_castillo(BaseScreen screen, Vector2 posicion){
        this.world=screen.getWorld();
        this.texture=new Texture("tronco2.png");
        BodyDef bdef= new BodyDef();
        bdef.position.set(posicion);
        bdef.type=BodyDef.BodyType.KinematicBody;
        this.body=world.createBody(bdef);
        PolygonShape shape =new PolygonShape();
        // Half-extents: the collider is 0.60 by 0.10, slightly smaller than the 0.65 by 0.12 drawn
        // size set below.
        shape.setAsBox(0.30f,0.05f);
        this.fixture=body.createFixture(shape,1.0f);
        this.fixture.setUserData("plataforma");
        this.velocity = new Vector2(0,-2);
        setSize(0.65f,0.12f);
    }
    public void update(){
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(),getY(),getWidth(),getHeight());
    }
}
