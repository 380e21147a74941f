/*
 * Walking enemy sprite on a dynamic Box2D box tagged "enemy". The constructor builds a two-frame
 * loop and creates the body through defineEnemy. Each Update adds dt to the animation time, moves
 * the sprite over the body, picks the frame, and sets the body's velocity from the velocity field.
 * reverseVelocity flips the axes of that field, and the next Update applies the change.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velvaria.BaseScreen;
import com.velvaria.MyGdxGame;

public class enemigo_2 extends Sprite {
    public Body body;
    private World world;
    private Animation<TextureRegion> moveplant;
    private float statetime;
    public Vector2 velocity;
    public enemigo_2(BaseScreen screen, Vector2 position){
        super(screen.getAtlasPlanta().findRegion("enemy plant2"));
        this.world=screen.getWorld();
        Array<TextureRegion> frames=new Array<>();
        for (int i=0;i<2;i++){
            // The frames are cut at x 0 and x 32 of the whole texture, 32 by 20 pixels each, not
            // at the region's own offset.
            frames.add(new TextureRegion(getTexture(),i*32,0,32,20));
        }
        moveplant=new Animation<>(0.3f,frames);
        frames.clear();
        // The body has to exist before Update runs, because Update reads body straight away.
        defineEnemy(position);
        statetime=0;
        // getX and getY are still the sprite's starting values here, so the sprite is not over the
        // body until the first Update moves it.
        setBounds(getX(),getY(),32/MyGdxGame.PPM,20/MyGdxGame.PPM);
        velocity=new Vector2(0.5f,0);
    }
    public void Update(float dt){
        statetime+=dt;
        setPosition(body.getPosition().x-getWidth()/2,body.getPosition().y-getHeight()/2);
        setRegion(moveplant.getKeyFrame(statetime,true));
        // setLinearVelocity sets both axes, so a velocity of (0.5, 0) resets the vertical speed to
        // 0 on every Update and gravity acts only within a single step.
        body.setLinearVelocity(velocity);
    }
    public void  defineEnemy(Vector2 position){
        BodyDef bodyDef1=new BodyDef();
        bodyDef1.position.set(position);
        bodyDef1.type=BodyDef.BodyType.DynamicBody;
        body=world.createBody(bodyDef1);
        FixtureDef fixtureDef1=new FixtureDef();
        PolygonShape shape1=new PolygonShape();
        // A half extent of 6/PPM gives a 12-pixel square body, smaller than the 32 by 20 pixel
        // sprite.
        shape1.setAsBox(6/MyGdxGame.PPM,6/MyGdxGame.PPM);
        fixtureDef1.shape=shape1;
        body.createFixture( fixtureDef1).setUserData("enemy");
    }
    /**
     * Flipping x turns (0.5, 0) into (-0.5, 0), and the next Update hands that to the body.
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
