/*
 * Marble block made of three separate kinematic bodies with no joint between them. There is a 0.2
 * square at position tagged "bloque_plataforma2", and two thin side walls at lateral and laterald
 * tagged "lateral_plataforma". update only copies the main body's position into the actor for
 * drawing. The stored velocity is not applied in this class, so the bodies move only if other code
 * sets their velocities.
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
import com.velvaria.MyGdxGame;

public class bloque_p2  extends Actor{
    private World world;
    public Texture texture;
    public Body body;
    public Fixture fixture;
    public Body lateralbody;
    public Fixture lateralfix;
    public Body lateralbodyd;
    public Fixture lateralfixd;
    public Vector2 velocity;
    public bloque_p2(BaseScreen screen, Vector2 position,Vector2 lateral,Vector2 laterald){
        this.world=screen.getWorld();
        texture=new Texture("marmolbloque.png");
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(position);
        bodyDef.type=BodyDef.BodyType.KinematicBody;
        body=world.createBody(bodyDef);

        PolygonShape shape=new PolygonShape();
        // A half extent of 1/10 gives a 0.2 square, which matches the 0.2 drawn size from setSize.
        shape.setAsBox(1/10f,1/10f);
        fixture=body.createFixture(shape,1.0f);
        fixture.setUserData("bloque_plataforma2");

        BodyDef bodyDef1=new BodyDef();
        bodyDef1.position.set(lateral);
        bodyDef1.type=BodyDef.BodyType.KinematicBody;
        lateralbody=world.createBody(bodyDef1);
        PolygonShape shape1=new PolygonShape();
        // A half width of 0.015 and a half height of 8/PPM give a wall 0.03 units wide and 16
        // pixels tall in world units.
        shape1.setAsBox(0.015f,8/MyGdxGame.PPM);

        lateralfix =lateralbody.createFixture(shape1,1.0f);
        // This is the same tag as the map's layer 4 rectangles, so these walls and those
        // rectangles cannot be told apart by tag.
        lateralfix.setUserData("lateral_plataforma");

        //lado right
        BodyDef bodyDef2=new BodyDef();
        bodyDef2.position.set(laterald);
        bodyDef2.type=BodyDef.BodyType.KinematicBody;
        lateralbodyd=world.createBody(bodyDef2);
        PolygonShape shape2=new PolygonShape();
        shape2.setAsBox(0.015f,8/MyGdxGame.PPM);

        lateralfixd =lateralbodyd.createFixture(shape2,1.0f);
        lateralfixd.setUserData("lateral_plataforma");
        // Stored as (0, -2) and kept in sync with no body here.
        velocity=new Vector2(0,-2);
        setSize(0.20f,0.20f);
    }
    public void update(){
        // The offset of half the size centres the 0.2 square on the main body, whatever the side
        // walls are doing.
        setPosition(body.getPosition().x-getHeight()/2,body.getPosition().y-getWidth()/2);

    }
    @Override
    public void draw(Batch batch,float alpha){
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }
}
