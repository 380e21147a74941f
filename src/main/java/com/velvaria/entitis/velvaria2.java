/*
 * Second player character, a near copy of playerEntitit that uses playerEntitit.State, tags its
 * fixture "velvaria2" and starts facing left. update recentres the sprite on its dynamic body and
 * calls getFrame. getFrame takes a state from getState, picks an animation, mirrors the frame to
 * the facing side and advances or resets stateTimer. Its getState adds a navegando case, which
 * shows the looping standing frames. haycontacto, navegando and velvaria_dead are flags set from
 * outside through public fields or setters.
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

public class velvaria2 extends Sprite {
    public enum State {QUIETO,SALTANDO,CORRIENDO,CALLENDO,MUERTO,NAVEGANDO, NAVEGANDOMOVE}
    private Animation<TextureRegion> velvariaRun,velvariaJump,pixinfall,pixinstand,velvariaMuerto,pixinnavegando;
    /**
     * These hold playerEntitit.State values, and getFrame's switch and getState work on that enum.
     */
    public playerEntitit.State  currentState,previusState, navstate, navegandomove;
    private float stateTimer;
    /**
     * runningleft starts true, so the first frame is mirrored and this player faces left until it
     * moves right.
     */
    private boolean runningleft,velvaria_dead,velvaria_change_level;
    private World world;
    public Body body;
    /**
     * haycontacto starts true, so SALTANDO and CALLENDO need something to clear it first.
     */
    public boolean haycontacto=true, navegando = false,navegandomoves=false;
    private controls controls;


    public velvaria2(BaseScreen gamescreen,Vector2 posicion){
        super(gamescreen.getAtlasVelvaria().findRegion("a_velvaria_quieto"));
        world=gamescreen.getWorld();

        currentState=playerEntitit.State.QUIETO ; previusState=playerEntitit.State.QUIETO; navstate=playerEntitit.State.NAVEGANDO;navegandomove=playerEntitit.State.NAVEGANDOMOVE;
        stateTimer=0;
        runningleft=true;

        Array<TextureRegion> frames =new Array<TextureRegion>();
        // Same 32-pixel cell layout as playerEntitit: cells 2 to 4 run, 5 jumps, 7 falls, 0 and 1
        // stand, and 8 to 10 die.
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

        // The 23, 23 position is replaced on the first update; only the 0.23 size matters.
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
        // Half-extents: a 0.12 by 0.17 collider, the same as playerEntitit.
        shape.setAsBox(0.06f,0.085f);

        fdef.shape=shape;
        // Contact handling can tell this fixture apart by the "velvaria2" user data.
        body.createFixture(fdef).setUserData("velvaria2");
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
            // Both navigation cases reuse existing strips: standing frames for NAVEGANDO and
            // running frames for NAVEGANDOMOVE.
            case NAVEGANDO:
                region=pixinstand.getKeyFrame(stateTimer,true);
                break;
            case NAVEGANDOMOVE:
                region=velvariaRun.getKeyFrame(stateTimer, true);
                break;

            case QUIETO:
            default:
                region=pixinstand.getKeyFrame(stateTimer,true);
                break;
        }

        // Which branch fires depends on both the velocity and the frame's current flip, because
        // the frames are shared region objects. Example: at velocity x = -1, an unflipped frame is
        // flipped and runningleft set true, while an already flipped frame is left as is.
        if((body.getLinearVelocity().x < 0 || runningleft) && !region.isFlipX()){
            region.flip(true,false);
            runningleft=true;
        }
        else if((body.getLinearVelocity().x > 0 || !runningleft) && region.isFlipX()){
            region.flip(true,false);
            runningleft=false;
        }

        // stateTimer keeps growing only while the state repeats; the frame above used the value
        // from before this step.
        stateTimer= currentState == previusState ? stateTimer + dt : 0;
        previusState=currentState;
        return region;

    }
    /**
     * Order matters: death, then rising or falling without contact, then running while not
     * navegando, then NAVEGANDO whenever navegando is set. Example: navegando true, velocity (2,
     * 0) and contact gives NAVEGANDO, since the CORRIENDO test fails on !navegando.
     */
    public playerEntitit.State getState() {
        if (velvaria_dead) {
            return playerEntitit.State.MUERTO;
        } else if (body.getLinearVelocity().y > 0 && !haycontacto) {
            return playerEntitit.State.SALTANDO;
        } else if (body.getLinearVelocity().y < 0 && !haycontacto) {
            return playerEntitit.State.CALLENDO;
        } else if (body.getLinearVelocity().x != 0 && !navegando ) {
            return playerEntitit.State.CORRIENDO;

        }  else if (navegando) {
            return playerEntitit.State.NAVEGANDO;

        }else if (body.getLinearVelocity().x != 0 && navegando ) {
            return playerEntitit.State.NAVEGANDOMOVE;

        } else
            return playerEntitit.State.QUIETO;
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
        this.haycontacto=haycontacto;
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
}
