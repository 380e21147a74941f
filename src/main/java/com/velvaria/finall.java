/*
 * Runs a two-character scene on a tiled map. One character is driven by the keyboard and the
 * on-screen controls, the other by the same on-screen controls with left and right swapped. The
 * contact listener records ground contact for each character and sets hafinalizado when the first
 * one touches a lateral_plataforma fixture. From then on, render draws two images and lets volume
 * up or key 1 return to the main menu. Each render call first runs update, which reads input for
 * both characters, steps the world and moves the camera to follow the first character's height.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvaria.creator_world.worldCreator;
import com.velvaria.entitis.velvaria2;
import com.velvaria.entitis.playerEntitit;

public class finall extends BaseScreen {
    private Box2DDebugRenderer box2DDebugRenderer;
    private hud hud;
    /**
     * Set once the first character reaches a lateral_plataforma fixture. Nothing clears it, so the
     * images stay for the rest of the screen's life.
     */
    private Boolean hafinalizado = false;
    private MyGdxGame game;
    private Texture frase;
    private Texture fin;
    private Sound sonido_salto;
    private Music musica;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private controls controls;
    private World world;
    private playerEntitit player;
    private velvaria2 player2;

    public finall(MyGdxGame game){
        super(game);
        this.game=game;
        // Both textures are drawn only after hafinalizado becomes true.
        frase= new Texture("texto.png");
        fin= new Texture("fin.png");
        sonido_salto= game.getManager().get("sonidos/salto.wav", Sound.class);
        musica= game.getManager().get("sonidos/musica final.mp3",Music.class);
        mapLoader=new TmxMapLoader();
        map=mapLoader.load("final.tmx");
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera=new OrthographicCamera();
        // A 6.8 by 4 world-unit view whose aspect ratio FitViewport keeps on resize.
        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage = new Stage(viewport);
        controls=new controls(game.batch,game);

        world= new World(new Vector2(0,-10), true);
        // Created after the World so the creator, given this screen, can reach the world through
        // getWorld.
        new worldCreator(this);
        player=new playerEntitit(this,new Vector2(0.4f,0.9f));
        // The second character starts 2.6 units to the right of the first, at the same height of
        // 0.9.
        player2= new velvaria2(this,new Vector2(3f,0.9f));
        // Both fixture orders are tested for each tag pair. equals is called on both fixtures'
        // user data, so every fixture must carry non-null user data.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA= contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();
                /**
                 * colision con los enemigos
                 */
                if(fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("enemy")||fixtureA.getUserData().equals("enemy")&&fixtureB.getUserData().equals("velvaria")){

                    // Enemy contact marks the first character dead; this screen has no restart
                    // step.
                    player.setVelvariaMuerto(true);

                }

                if(fixtureA.getUserData().equals("suelo")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("suelo")){
                 // Each character has its own tag, velvaria or velvaria2, so ground contact
                 // re-arms only that character's jump.
                 player.setHaycontacto(true);
                }

               if(fixtureA.getUserData().equals("suelo")&&fixtureB.getUserData().equals("velvaria2")||fixtureA.getUserData().equals("velvaria2")&&fixtureB.getUserData().equals("suelo")){
                  player2.setHaycontacto(true);
                }

                if(fixtureA.getUserData().equals("lateral_plataforma")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("lateral_plataforma")){
                    // Reaching the platform side ends the scene, and render reads this flag every
                    // frame.
                    hafinalizado=true;
                }
                if(fixtureA.getUserData().equals("cambio")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("cambio")){

                }

            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });
    }
    @Override
    public void show() {
        musica.play();
        musica.setLooping(true);
    }

    @Override
    public void hide() {
        // Clears both stages' actors when another screen replaces this one; freeing happens in
        // dispose.
        stage.clear();
        controls.stage.clear();
    }

    public void update(float delta){
        handleimput();
        // The first character is handled before the mirrored one, but both read the same control
        // flags in the same frame.
        handleimput2();
        world.step(1/60f,6,2);
        player.update(delta);
        player2.update(delta);
        // x stays at 3.4 - 1.7 = 1.7 while y tracks the first character's body, so the view
        // scrolls only vertically. A body at y 2.5, for example, centres the view at (1.7, 2.5).
        orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.7f, player.body.getPosition().y, 0);
        // Zoom 0.5 shows half the view, 3.4 by 2 units, around that centre.
        orthographicCamera.zoom=0.5f;

        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override

    public void render(float delta) {
        // There is no pause state here: every render call updates and draws.
        update(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        rendered.render();
        game.batch.setProjectionMatrix(orthographicCamera.combined);
        game.batch.begin();
        player.draw(game.batch);
        // The images are drawn in the world batch in world units, so they stay at fixed map
        // positions as the camera moves. Their sizes are 1.5 by 0.7 and 1.2 by 0.4 units.
        if(hafinalizado) {
            game.batch.draw(frase,0.9F,1.6F,1.5F,0.7F);
            game.batch.draw(fin,1.1F,0.5F,1.2F,0.4F);
            // Music stops after setScreen for volume up but before it for key 1. In both cases the
            // rest of this frame still draws with this screen.
            if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                game.setScreen(new menu(game));
                musica.stop();
            }
            if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                musica.stop();
                game.setScreen(new menu(game));
            }
        }
        // The second character is drawn after the images, so it appears on top of them.
        player2.draw(game.batch);
        game.batch.end();

        controls.stage.draw();

        stage.draw();


    }

    @Override
    public void resize(int width, int height) {
        controls.viewport.update(width, height);
        viewport.update(width,height);

    }

    public TiledMap getMap() {
        return map;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Lifecycle pause and resume do nothing here, so the scene keeps updating whenever render is
     * called.
     */
    @Override
    public void pause() {
    	
    }

    @Override
    public void resume() {
    	
    }

    /**
     * An impulse of 0.1 is added only while speed in the pressed direction is at most 1 unit per
     * second. SPACE jumps once per press, and only with ground contact.
     */
    public void handleimput(){
        if (player.currentState!= playerEntitit.State.MUERTO){
            if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)&&player.body.getLinearVelocity().x<=1){
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)&&player.body.getLinearVelocity().x>=-1) {

                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE)&&player.haycontacto){
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                // Clearing contact right after the impulse blocks a second jump until suelo is
                // touched again.
                player.setHaycontacto(false);
            }
        }

        // The touch controls share the same contact flag, so a jump from either source blocks the
        // other until landing.
        if (player.currentState!= playerEntitit.State.MUERTO){
            if(controls.getJumppressed()&&player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                player.setHaycontacto(false);
                sonido_salto.play();
            }
            if(controls.getRightpressed()&&player.body.getLinearVelocity().x<=1){
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }


            if(controls.getLeftpressed()&&player.body.getLinearVelocity().x>=-1){
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
        }
    }

    /**
     * el segundo personaje se mueve en sentido contrario a los controles
     */
    public void handleimput2(){
        // player2 is compared with playerEntitit.State, so velvaria2 must expose that same state
        // type.
        if (player2.currentState!= playerEntitit.State.MUERTO) {

            // The same jump button lifts the second character too, but only when its own contact
            // flag is set, so the two can leave the ground at different times.
            if (controls.getJumppressed() && player2.haycontacto) {
                player2.body.applyLinearImpulse(new Vector2(0, 3.5f), player2.body.getWorldCenter(), true);
                player2.setHaycontacto(false);

            }
            // Mirrored: the left button pushes right, capped at vx 1, and the right button pushes
            // left, capped at vx -1. Holding left, for example, moves the first character left and
            // this one right.
            if (controls.getLeftpressed() && player2.body.getLinearVelocity().x <= 1) {
                player2.body.applyLinearImpulse(new Vector2(0.1f, 0), player2.body.getWorldCenter(), true);
            }


            if (controls.getRightpressed() && player2.body.getLinearVelocity().x >= -1) {
                player2.body.applyLinearImpulse(new Vector2(-0.1f, 0), player2.body.getWorldCenter(), true);
            }
        }
    }

    @Override
    public void dispose() {
        // The null check lets dispose proceed when hud is unset, which is the case for every
        // instance built by this constructor.
        if (hud != null) {
            hud.dispose();
        }
        // Frees the world, map, renderer and stage; nothing in this screen may touch them
        // afterwards.
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
}
