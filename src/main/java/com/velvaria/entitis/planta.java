/*
 * Animated plant enemy that sits on a static Box2D body. The constructor cuts a two-frame strip
 * from the atlas texture, creates the body through defineEnemy and sizes the sprite in world
 * units. Each Update call advances the animation clock and recentres the sprite on the body, so it
 * must run before the sprite is drawn.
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

public class planta extends Sprite {
    private World world;
    private float statetime;
    private Animation<TextureRegion> moveplant;
    public Vector2 velocity;
    public Body body;
    public planta(BaseScreen screen, Vector2 posicion){
        super(screen.getAtlasPlanta().findRegion("enemy plant2"));
        this.world=screen.getWorld();
        Array<TextureRegion> frames =new Array<TextureRegion>();
        for(int i=0;i<2;i++){
            // Coordinates are in the whole atlas texture, not relative to the found region: the
            // frames sit at x = 0 and x = 32, each 32 by 20 pixels.
            frames.add(new TextureRegion(getTexture(),i*32,0,32,20));
        }
        // With 0.3 s per frame the loop lasts 0.6 s; at statetime 0.45 the looping key frame is
        // index 1.
        moveplant = new Animation<TextureRegion>(0.3f,frames);
        frames.clear();
        defineEnemy(posicion);
        statetime=0;
        setBounds(getX(),getY(),0.32f,0.2f);
        velocity = new Vector2(1,0);
    }
    public void Update(float dt){
        statetime+=dt;
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
        setRegion(moveplant.getKeyFrame(statetime, true));

    }
    public void defineEnemy(Vector2 posicion){
        BodyDef bdef= new BodyDef();
        bdef.position.set(posicion);
        bdef.type=BodyDef.BodyType.StaticBody;
        this.body=world.createBody(bdef);

        FixtureDef fdef= new FixtureDef();
        PolygonShape shape =new PolygonShape();
        // Half-extents, so the hit box is 0.12 by 0.12 world units, centred on posicion.
        shape.setAsBox(0.06f,0.06f);

        fdef.shape=shape;
        body.createFixture(fdef).setUserData("enemy");
    }
    public void reverseVelocity(boolean x, boolean y){
        if (x) {
            velocity.x=-velocity.x;
        }
        if (y) {
            velocity.y=-velocity.y;

        }
    }
}
