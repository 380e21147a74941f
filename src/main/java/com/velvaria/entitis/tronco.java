/*
 * Log platform built from three kinematic Box2D bodies: a top plank tagged "tronco" and two thin
 * side posts tagged "lateral_plataforma", each at its own caller-given position. Only the plank's
 * position feeds the actor, through update, before draw paints the texture over it. The posts are
 * separate bodies, so they move with the plank only if their velocities are set to match.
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

//tronco en el juego//
public class tronco extends Actor{
    private World world;
    public Body body, lateralbody,lateralbodyd;
    public Fixture fixture,lateralfix,lateralfixd;
    public Texture texture;
    public Vector2 velocity;

    public tronco(BaseScreen screen, Vector2 posicion, Vector2 posiciona,Vector2 posiciond){
        this.world=screen.getWorld();
        texture=new Texture("tronco2.png");
        BodyDef bdef= new BodyDef();
        bdef.position.set(posicion);

        bdef.type=BodyDef.BodyType.KinematicBody;
        this.body=world.createBody(bdef);

        PolygonShape shape =new PolygonShape();
        // Half-extents: the plank collider is 0.40 by 0.10, drawn at 0.42 by 0.12.
        shape.setAsBox(0.20f,0.05f);

        this.fixture=body.createFixture(shape,1.0f);
        this.fixture.setUserData("tronco");
        BodyDef lbdef= new BodyDef();
        lbdef.position.set(posiciona);
        lbdef.type=BodyDef.BodyType.KinematicBody;
        this.lateralbody=world.createBody(lbdef);

        PolygonShape lshape =new PolygonShape();
        // Each post is 0.03 wide and 0.16 tall. Both share one tag, so contact code cannot tell
        // left from right by user data alone.
        lshape.setAsBox(0.015f,0.08f);

        this.lateralfix=lateralbody.createFixture(lshape,1.0f);
        this.lateralfix.setUserData("lateral_plataforma");

        BodyDef lbdef1= new BodyDef();
        lbdef1.position.set(posiciond);
        lbdef1.type=BodyDef.BodyType.KinematicBody;
        this.lateralbodyd=world.createBody(lbdef1);

        PolygonShape lshape1=new PolygonShape();
        lshape1.setAsBox(0.015f,0.08f);

        this.lateralfixd=lateralbodyd.createFixture(lshape1,1.0f);
        this.lateralfixd.setUserData("lateral_plataforma");

        this.velocity = new Vector2(0,-2);
        setSize(0.42f,0.12f);
    }
    public void update(){
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(),getY(),getWidth(),getHeight());
    }

}
