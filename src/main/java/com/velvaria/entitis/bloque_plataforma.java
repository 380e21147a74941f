/*
 * Marble block built from three kinematic bodies: a 0.2 square tagged "bloque_plataforma" and two
 * thin walls at lateral and laterald tagged "lateral_plataforma". Only the main body carries this
 * block as its user data, so code that starts from a body can get back to the block.
 * reverseVelocity flips the stored vector, and update only places the actor over the main body.
 * Nothing in this class sets a body's velocity, so turning the stored vector into motion is left
 * to other code.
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

public class bloque_plataforma extends Actor {
    private World world;
    public Texture texture;
    public Body body;
    public Fixture fixture;
    public Body lateralbody;
    public Fixture lateralfix;
    public Body lateralbodyd;
    public Fixture lateralfixd;
    public Vector2 velocity;
    public bloque_plataforma(BaseScreen screen, Vector2 position,Vector2 lateral,Vector2 laterald){
        this.world=screen.getWorld();
        texture=new Texture("marmolbloque.png");
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(position);
        bodyDef.type=BodyDef.BodyType.KinematicBody;
        body=world.createBody(bodyDef);

        PolygonShape shape=new PolygonShape();
        // Half extents of 1/10 make a 0.2 square that matches the 0.2 drawn size.
        shape.setAsBox(1/10f,1/10f);
        fixture=body.createFixture(shape,1.0f);
        fixture.setUserData("bloque_plataforma");
        // The body leads back to this block, so contact code moves the block that was touched.
        body.setUserData(this);

        BodyDef bodyDef1=new BodyDef();
        bodyDef1.position.set(lateral);
        bodyDef1.type=BodyDef.BodyType.KinematicBody;
        lateralbody=world.createBody(bodyDef1);
        PolygonShape shape1=new PolygonShape();
        // Each wall is 0.03 units wide and 16/PPM tall.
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
        // The walls' bodies carry no user data of their own, unlike the main body above.
        lateralfixd.setUserData("lateral_plataforma");
        // This block starts at (0, -1), slower than the (0, -2) of the other marble blocks.
        velocity=new Vector2(0,-1);
        setSize(0.20f,0.20f);       }
    public void update(){
        // Subtracting half the size centres the 0.2 square on the main body.
        setPosition(body.getPosition().x-getHeight()/2,body.getPosition().y-getWidth()/2);

    }
    @Override
    public void draw(Batch batch,float alpha){
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }
    /**
     * Only the stored vector changes: flipping y on (0, -1) gives (0, 1), and the body keeps its
     * current speed until something applies the new vector.
     */
    public void reverseVelocity(boolean x, boolean y) {
        if (x) {
            velocity.x = -velocity.x;
        }
        if (y) {
            velocity.y = -velocity.y;
        }
    }
}
