/*
 * Marble block built like bloque_p2, but its main fixture is tagged "bloque_plataforma3". There is
 * a kinematic 0.2 square at position and two thin kinematic walls at lateral and laterald, each a
 * body of its own with no joint. update only places the actor over the main body. Velocity is
 * stored but not pushed onto any body here, so the three bodies stay still unless other code moves
 * them.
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

public class bloque_p3 extends Actor{
    private World world;
    public Texture texture;
    public Body body;
    public Fixture fixture;
    public Body lateralbody;
    public Fixture lateralfix;
    public Body lateralbodyd;
    public Fixture lateralfixd;
    public Vector2 velocity;
    public bloque_p3(BaseScreen screen, Vector2 position,Vector2 lateral,Vector2 laterald){
        this.world=screen.getWorld();
        texture=new Texture("marmolbloque.png");
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(position);
        bodyDef.type= BodyDef.BodyType.KinematicBody;
        body=world.createBody(bodyDef);

        PolygonShape shape=new PolygonShape();
        // Half extents of 1/10 make a 0.2 square that matches the 0.2 drawn size.
        shape.setAsBox(1/10f,1/10f);
        fixture=body.createFixture(shape,1.0f);
        // This tag sets this block apart from the others, whose side walls share the tag used
        // below.
        fixture.setUserData("bloque_plataforma3");

        BodyDef bodyDef1=new BodyDef();
        bodyDef1.position.set(lateral);
        bodyDef1.type=BodyDef.BodyType.KinematicBody;
        lateralbody=world.createBody(bodyDef1);
        PolygonShape shape1=new PolygonShape();
        // Each side wall is 0.03 units wide and 16 pixels tall once divided by PPM.
        shape1.setAsBox(0.015f,8/MyGdxGame.PPM);

        lateralfix=lateralbody.createFixture(shape1,1.0f);
        lateralfix.setUserData("lateral_plataforma");

        //lado right
        BodyDef bodyDef2=new BodyDef();
        bodyDef2.position.set(laterald);
        bodyDef2.type=BodyDef.BodyType.KinematicBody;
        lateralbodyd=world.createBody(bodyDef2);
        PolygonShape shape2=new PolygonShape();
        shape2.setAsBox(0.015f,8/MyGdxGame.PPM);

        lateralfixd=lateralbodyd.createFixture(shape2,1.0f);
        // Both walls share "lateral_plataforma" with the map's layer 4 rectangles.
        lateralfixd.setUserData("lateral_plataforma");
        // The stored velocity is (0, -2), and no body here reads it.
        velocity=new Vector2(0,-2);
        setSize(0.20f,0.20f);
    }
    public void update(){
        // The actor is centred by subtracting half of the 0.2 size, so a body at (1.0, 0.5) draws
        // from (0.9, 0.4).
        setPosition(body.getPosition().x-getHeight()/2,body.getPosition().y-getWidth()/2);

    }
    @Override
    public void draw(Batch batch,float alpha){
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }
}
