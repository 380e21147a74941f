/*
 * Builds the on-screen touch layer for a level. It holds a countdown clock in the top-right
 * corner, left and right arrows in the bottom-left and a jump button in the bottom-right, all on
 * one Stage with a 640 by 400 FitViewport. Each button's listener sets a press flag on touch down
 * and clears it on touch up, and the level screen reads those flags through the getters every
 * frame. The constructor makes this stage the input processor, so the controls built last receive
 * the touches. The level also calls actpuntuacion each frame to move the countdown down once per
 * second.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class controls {

    private Box2DDebugRenderer box2DDebugRenderer;
    private Image level;
    public Image pause;

    /**
     * Seconds left on the countdown, starting at 45. actpuntuacion lowers it by one per elapsed
     * second, and the level reads it directly to decide when time is up.
     */
    public int tiempo=45;
    /**
     * Time gathered since the last tick, in seconds; it is always below 1 after actpuntuacion
     * returns.
     */
    private float contador=0;

   /**
    * The press flags start false, so the getters return a real value before any touch has
    * happened.
    */
   Boolean uppressed= false;
    Boolean downpressed= false;
    Boolean leftpressed= false;
    Boolean rightpressed= false;
    Boolean jumppressed= false;
    OrthographicCamera camera = new OrthographicCamera();
   /**
    * Sizes and paddings below are in this 640 by 400 virtual space, not in screen pixels; the
    * level updates this viewport when the window is resized.
    */
   public Viewport viewport = new FitViewport(640,400,camera);
    public Stage stage;
    private Image reloj;
    private Label time;
    Image jumimg;
    Image upimg;
    Image dwimg;
    Image leftimg;
    Image rigimg;



    public controls (SpriteBatch batch, MyGdxGame game){
        stage = new Stage(viewport, batch);
        // Replaces whatever input processor was set before, so touches reach this stage's buttons
        // from now on.
        Gdx.input.setInputProcessor(stage);
        reloj = new Image(game.getManager().get("reloj.png",Texture.class));
        // The table cell below sets the clock to 50 by 50 on layout, so this size does not decide
        // how large it is drawn.
        reloj.setSize(2,2);
        Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(), Color.BLACK);

        Table table = new Table();
        table.top().right();
        table.setFillParent(true);
        // The label starts at the initial tiempo and only changes in actpuntuacion.
        time = new Label(Integer.toString(tiempo),style);
        time.setFontScale(1.5f,1.5f);
        table.add(reloj).padTop(3).padRight(10).height(50).width(50);
        table.add(time).padTop(8).padRight(20).height(20).width(20);
        stage.addActor(table);

         Table table2 = new Table();
         table2.bottom().left().setFillParent(true);
         jumimg =new Image(game.getManager().get("controles/boton_salto.png",Texture.class));
        jumimg.setSize(120,120);
         jumimg.addListener(new InputListener(){
             @Override
             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                 jumppressed = true;
                 // Returning true claims the touch, which scene2d needs before it sends the
                 // matching touchUp to this listener; without it the flag would never be cleared.
                 return true;
             }
             @Override
             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 jumppressed = false;
             }

         });

         upimg =new Image(game.getManager().get("controles/flecha.png",Texture.class));
        upimg.setSize(50,50);
         upimg.addListener(new InputListener(){
             @Override
             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                 uppressed = true;
                 return true;
             }
             @Override
             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 uppressed = false;
             }

         });

         dwimg =new Image(game.getManager().get("controles/flecha_ab.png",Texture.class));
        dwimg.setSize(50,50);
         dwimg.addListener(new InputListener(){
             @Override
             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                 downpressed = true;
                 return true;
             }
             @Override
             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 downpressed = false;
             }

         });

         leftimg =new Image(game.getManager().get("controles/flecha_i.png",Texture.class));
        leftimg.setSize(100,100);
         leftimg.addListener(new InputListener(){
             @Override
             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                 leftpressed = true;
                 return true;
             }
             @Override
             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 leftpressed = false;
             }
         });

         rigimg =new Image(game.getManager().get("controles/flecha_d.png",Texture.class));
        rigimg.setSize(100,100);
         rigimg.addListener(new InputListener(){
             @Override
             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                 rightpressed = true;
                 return true;
             }
             @Override
             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 rightpressed = false;
             }
         });

 // The empty cells and padded rows around the arrows only act as spacing that keeps them off the
 // screen edge.
 table2.add();
 table2.add();
 table2.add();

         table2.row().pad(5,5,5,5);
         // The cell size is read from the setSize call above, so that call must stay before this
         // line.
         table2.add(leftimg).size(leftimg.getWidth(),leftimg.getHeight());
         table2.add();
         table2.add(rigimg).pad(5,0,0,0).size(rigimg.getWidth(),rigimg.getHeight());
         table2.row().padBottom(5);
         table2.add();
         table2.add();
         table2.add();

         Table table3 = new Table();
        table3.bottom().right().setFillParent(true);
        table3.add(jumimg).size(jumimg.getWidth(), jumimg.getHeight()).padBottom(10).padRight(10);

         stage.addActor(table2);
         stage.addActor(table3);

    }
    public void actpuntuacion(float delta){
        contador += delta;
        // At most one tick happens per call. contador is reset to 0 rather than reduced by 1, so
        // any time above a full second is dropped. Example: frames of 0.6 and 0.5 seconds add up
        // to 1.1, so tiempo goes from 45 to 44 and contador returns to 0.
        if (contador >= 1f){
           tiempo--;
           time.setText(Integer.toString(tiempo));
           contador=0;
        }
    }
    /**
     * Lets code outside the listeners overwrite the direction flags.
     */
    public void setLeftpressed(Boolean leftpressed) {
        this.leftpressed = leftpressed;
    }

    public void setRightpressed(Boolean rightpressed) {
        this.rightpressed = rightpressed;
    }

    public Boolean getUppressed() {
        return uppressed;
    }

    public Boolean getDownpressed() {
        return downpressed;
    }

    public Boolean getLeftpressed() {
        return leftpressed;
    }

    public Boolean getRightpressed() {
        return rightpressed;
    }

    public Boolean getJumppressed() {
        return jumppressed;
    }
}
