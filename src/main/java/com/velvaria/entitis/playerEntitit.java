/*
 * Player character as a sprite tied to a dynamic Box2D body. The constructor slices animation
 * strips from the atlas texture and creates the body. Each update then recentres the sprite on the
 * body and asks getFrame for a texture region. getFrame derives a State from the body's velocity
 * and the flags haycontacto, navegando and velvaria_dead, which outside code sets through public
 * fields or setters. It then picks the animation, mirrors it to the facing side and advances or
 * resets stateTimer.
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
import com.velvaria.controls;

public class playerEntitit extends Sprite {
    public enum State {QUIETO,SALTANDO,CORRIENDO,CALLENDO,MUERTO,NAVEGANDO, NAVEGANDOMOVE}
    private Animation<TextureRegion> velvariaRun,velvariaJump,pixinfall,pixinstand,velvariaMuerto,pixinnavegando;
    public State  currentState,previusState, navstate, navegandomove;
    /**
     * Seconds spent in the current state; getFrame resets it to 0 when the state changes, so
     * non-looping animations restart from their first frame.
     */
    private float stateTimer;
    /**
     * Keeps the facing when horizontal speed is zero, so an idle or airborne player keeps looking
     * the way it last moved.
     */
    private boolean runningRight;
    public boolean velvaria_dead;
    private boolean velvaria_change_level;
    private World world;
    public Body body;
    /**
     * haycontacto starts true, so getState cannot report jumping or falling until something sets
     * it false.
     */
    public boolean haycontacto=true, navegando = false,navegandomoves=false;
    private controls controls;


    public playerEntitit(BaseScreen gamescreen, Vector2 posicion){
        super(gamescreen.getAtlasVelvaria().findRegion("a_velvaria_quieto"));
        world=gamescreen.getWorld();

        currentState=State.QUIETO ; previusState=State.QUIETO;
        stateTimer=0;
        runningRight=true;

        Array<TextureRegion> frames =new Array<TextureRegion>();
        // Each frame is a 32 by 32 cell in one row of the atlas texture: cells 2 to 4 run, 5
        // jumps, 7 falls, 0 and 1 stand, and 8 to 10 die.
        for(int i=2;i<5;i++) {
            frames.add(new TextureRegion(getTexture(), i * 32, 0, 32, 32));
        }
        velvariaRun = new Animation<TextureRegion>(0.2f,frames);
        frames.clear();

        for(int i=5;i<6;i++) {
            frames.add(new TextureRegion(getTexture(), i * 32, 0, 32, 32));
        }
        velvariaJump = new Animation<TextureRegion>(0.3f,frames);
        frames.clear();

        for(int i=7;i<8;i++) {
            frames.add(new TextureRegion(getTexture(), i * 32, 0, 32, 32));
        }
        pixinfall= new Animation<TextureRegion>(0.1f,frames);
        frames.clear();

        for(int i=0;i<2;i++) {
            frames.add(new TextureRegion(getTexture(), i * 32, 0, 32, 32));
        }
        pixinstand= new Animation<TextureRegion>(0.4f,frames);
        frames.clear();

        for(int i=8;i<11;i++) {
            frames.add(new TextureRegion(getTexture(), i * 32, 0, 32, 32));
        }
        velvariaMuerto= new Animation<TextureRegion>(0.3f,frames);
        frames.clear();



        //definir velvaria e el mundo

        defineplayer(posicion);

        // Only the 0.23 world-unit size lasts; update replaces the 23, 23 position with the body's
        // position.
        setBounds(23,23,0.23f,0.23f);
        setRegion(pixinstand.getKeyFrame(stateTimer,true));
    }
    public void defineplayer(Vector2 posicion){
        BodyDef bdef= new BodyDef();
        bdef.position.set(posicion);
        bdef.type=BodyDef.BodyType.DynamicBody;
        this.body=world.createBody(bdef);

        FixtureDef  fdef=new FixtureDef();
        PolygonShape shape =new PolygonShape();
        // Half-extents give a 0.12 by 0.17 collider, narrower than the 0.23 sprite.
        shape.setAsBox(0.06f,0.085f);

        fdef.shape=shape;
        // Contact handling tells this fixture apart by the "velvaria" user data.
        body.createFixture(fdef).setUserData("velvaria");
    }
    public void update (float dt){
        setPosition(body.getPosition().x- getWidth()/2,body.getPosition().y - getHeight() /2);
        setRegion(getFrame(dt));
    }
    public TextureRegion getFrame(float dt){
        currentState= getState();
        TextureRegion region;

        switch (currentState){
            case MUERTO:
                region=velvariaMuerto.getKeyFrame(stateTimer);
                break;
            case SALTANDO:
                region=velvariaJump.getKeyFrame(stateTimer);
                break;
            case CORRIENDO:
                region=velvariaRun.getKeyFrame(stateTimer, true);
                break;
            case CALLENDO:
                region=pixinfall.getKeyFrame(stateTimer);

                break;
            case QUIETO:
            default:
                region=pixinstand.getKeyFrame(stateTimer,true);
                break;
        }

        // The frames are shared region objects, so the flip state is checked before flipping.
        // Example: at velocity x = -1 while facing right, the frame is flipped and runningRight is
        // set false. At x = 0 afterwards, neither branch fires on that frame, and it stays
        // mirrored.
        if((body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX()){
            region.flip(true,false);
            runningRight=false;
        }
        else if((body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX()){
            region.flip(true,false);
            runningRight=true;
        }
        // The frame above was chosen with the old timer. The timer only grows while the state
        // repeats, for example 0.2 + dt in CORRIENDO, and drops to 0 on a change.
        stateTimer= currentState == previusState ? stateTimer + dt : 0;
        previusState=currentState;
        return region;

    }
    /**
     * Checks run in priority order: death, then rising or falling while haycontacto is false, then
     * horizontal motion unless navegando, else QUIETO. Example: velocity (1.5, -0.3) gives
     * CALLENDO without contact and CORRIENDO with contact.
     */
    public State getState() {
        if (velvaria_dead) {
            return State.MUERTO;
        } else if (body.getLinearVelocity().y > 0 && !haycontacto) {
            return State.SALTANDO;
        } else if (body.getLinearVelocity().y < 0 && !haycontacto) {
            return State.CALLENDO;
        } else if (body.getLinearVelocity().x != 0 && !navegando ) {
            return State.CORRIENDO;

        } else
            return State.QUIETO;
    }
    public boolean isVelvaria_dead(){
        return velvaria_dead;
    }
    public void setVelvariaMuerto(boolean velvaria_dead){
        this.velvaria_dead=velvaria_dead;
    }
    public boolean isVelvaria_change_level(){
        return velvaria_change_level;
    }
    public void setVelvaria_change_level(boolean velvaria_change_level){
        this.velvaria_change_level=velvaria_change_level;
    }
    public float getStateTimer() {
        return stateTimer;
    }

    public boolean isHaycontacto() {
        return haycontacto;
    }

    public void setHaycontacto(boolean haycontacto) {
        this.haycontacto = haycontacto;
    }

    public void setNavegando(boolean navegando) {
        this.navegando = navegando;
    }

    public boolean isNavegandomoves() {
        return navegandomoves;
    }

    public void setNavegandomoves(boolean navegandomoves) {
        this.navegandomoves = navegandomoves;
    }

    public void destruicuerpo(){
    }
}
