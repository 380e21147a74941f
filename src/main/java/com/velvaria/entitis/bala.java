/*
 * Bullet actor backed by a kinematic Box2D circle. The constructor creates the body and tags it
 * "bala". update copies the body's position into the actor, draw paints the asset manager's
 * texture there, and act drops the actor once it leaves the stage. destruir removes the body, and
 * haycontacto is a flag that other code sets and reads.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvaria.BaseScreen;
import com.velvaria.MyGdxGame;

public class bala  extends Actor{
    private World world;
    public Texture texture;
    public Body bodybal;
    public Fixture fixture;
    public Vector2 velocity;
    public boolean haycontacto;
    public bala(BaseScreen screen, Vector2 position){
        haycontacto=false;
        this.world=screen.getWorld();
        texture=screen.getGame().getManager().get("bala.png", Texture.class);
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(position);
        bodyDef.type=BodyDef.BodyType.KinematicBody;
        // A kinematic body ignores gravity and forces, so the bullet moves only at a velocity that
        // other code sets on bodybal.
        bodybal=world.createBody(bodyDef);

        CircleShape shape=new CircleShape();
        // The radius is 2 pixels in world units, while the drawn size is 0.1 by 0.1 world units.
        shape.setRadius(2/MyGdxGame.PPM);

        fixture=bodybal.createFixture(shape,0);
        fixture.setUserData("bala");
        setSize(0.1f,0.1f);
    }
    public void update(){
        // Half the size is taken off so the 0.1 square is drawn centred on the body.
        setPosition(bodybal.getPosition().x-getHeight()/2,bodybal.getPosition().y-getWidth()/2);

    }
    @Override
    public void draw(Batch batch,float alpha){
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }

    /**
     * Takes the body out of the world once a new bullet replaces this one; the texture is the
     * asset manager's, shared by every bullet.
     */
    public void destruir(){
        world.destroyBody(bodybal);
    }

    public boolean isHaycontacto() {
        return haycontacto;
    }

    public void setHaycontacto(boolean haycontacto) {
        this.haycontacto = haycontacto;
    }
    @Override
    public void act(float delta){
        // act removes the actor from the stage but leaves its body as it is.
        if (getX()<0 ||getX()>getStage().getWidth()){
            remove();
        }
        if (getY()<0 || getY()>getStage().getHeight()){
            remove();
        }
    }
}
