/*
 * Log platform matching tronco in shapes and layout, but its plank fixture is tagged "tronco2" and
 * the side posts keep the shared "lateral_plataforma" tag. The three kinematic bodies are created
 * at posicion, posicion1 and posicion2 and are independent of each other. update recentres the
 * actor on the plank body only, and draw stretches the texture over the actor's bounds.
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

public class tronco2 extends Actor {
    private World world;
    public Body body, lateralbody,lateralbodyd;
    public Fixture fixture,lateralfix,lateralfixd;
    public Texture texture;
    public Vector2 velocity;

    public tronco2(BaseScreen screen, Vector2 posicion, Vector2 posicion1, Vector2 posicion2){
        this.world=screen.getWorld();
        this.texture=new Texture("tronco2.png");
        BodyDef bdef= new BodyDef();
        bdef.position.set(posicion);
        bdef.type= BodyDef.BodyType.KinematicBody;
        this.body=world.createBody(bdef);
        PolygonShape shape =new PolygonShape();
        // Half-extents give a 0.40 by 0.10 plank under a 0.42 by 0.12 drawn texture.
        shape.setAsBox(0.20f,0.05f);
        this.fixture=body.createFixture(shape,1.0f);
        this.fixture.setUserData("tronco2");

        BodyDef bdef1= new BodyDef();
        bdef1.position.set(posicion1);
        bdef1.type=BodyDef.BodyType.KinematicBody;
        this.lateralbody=world.createBody(bdef1);
        PolygonShape shape1 =new PolygonShape();
        // Posts are 0.03 by 0.16. Nothing joins them to the plank, so keeping them attached means
        // giving all three bodies the same velocity.
        shape1.setAsBox(0.015f,0.08f);
        this.lateralfix=lateralbody.createFixture(shape1,1.0f);
        this.lateralfix.setUserData("lateral_plataforma");

        BodyDef bdef2= new BodyDef();
        bdef2.position.set(posicion2);
        bdef2.type=BodyDef.BodyType.KinematicBody;
        this.lateralbodyd=world.createBody(bdef2);
        PolygonShape shape2=new PolygonShape();
        shape2.setAsBox(0.015f,0.08f);
        this.lateralfixd=lateralbodyd.createFixture(shape2,1.0f);
        this.lateralfixd.setUserData("lateral_plataforma");

        this.velocity = new Vector2(0,-2);
        setSize(0.42f,0.12f);
    }
    public void update(){
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }

}
