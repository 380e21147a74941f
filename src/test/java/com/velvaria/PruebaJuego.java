package com.velvaria;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.velvaria.entitis.playerEntitit;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * The game created as the launcher creates it, on libGDX's headless backend: a GL20 that answers
 * like a working driver, a 640x480 window at 60 frames a second, and an input that keeps its
 * processor and the keys that a test holds down, each just pressed on its first frame held.
 */
public abstract class PruebaJuego {
    /**
     * Handles start at 1 because 0 is GL's no object. The counter is static, so handles never
     * repeat across tests.
     */
    private static int ids = 1;
    protected MyGdxGame game;
    protected int anuncios;
    /** GL handles deleted so far, the uses of a deleted shader program, and the textures made. */
    protected final Set<Object> liberados = new HashSet<>();
    protected int usosDeLiberados;
    protected int texturas;
    private int ancho = 640, alto = 480;
    protected final Set<Integer> teclas = new HashSet<>();
    private final Set<Integer> anteriores = new HashSet<>();
    private boolean tocado;

    @BeforeClass
    public static void backend() {
        // The backend is made once per JVM. Later test classes reuse it and only swap the Gdx
        // fields below.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate keeps the headless loop from rendering on its own. Only frames()
            // calls render.
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() { }, config);
        }
    }

    @Before
    public void juego() {
        // Every GL call in a test passes through this proxy.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, metodo, args) -> {
                    String nombre = metodo.getName();
                    Class<?> tipo = metodo.getReturnType();
                    if (nombre.equals("glDeleteProgram") || nombre.equals("glDeleteTexture")) liberados.add(args[0]);
                    if (nombre.equals("glUseProgram") && liberados.contains(args[0])) usosDeLiberados++;
                    if (nombre.equals("glGenTexture")) texturas++;
                    // Every create or gen call returns a fresh handle, so resources of different
                    // screens can be told apart.
                    if ((nombre.startsWith("glCreate") || nombre.startsWith("glGen")) && tipo == int.class) return ids++;
                    // Compile and link status read 1, so ShaderProgram accepts its shaders. Every
                    // other int queried this way reads 0.
                    if (nombre.startsWith("glGet") && nombre.endsWith("iv") && args[args.length - 1] instanceof IntBuffer) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    }
                    // Every other call answers with zero, false or an empty string. Void and
                    // object returns get null.
                    if (tipo == int.class) return 0;
                    if (tipo == boolean.class) return false;
                    if (tipo == float.class) return 0f;
                    if (tipo == String.class) return "";
                    return null;
                });
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return ancho; }
            @Override public int getHeight() { return alto; }
            @Override public int getBackBufferWidth() { return ancho; }
            @Override public int getBackBufferHeight() { return alto; }
            // Every frame lasts a fixed 1/60 s, so 60 frames are one second of game time.
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            private InputProcessor procesador;
            @Override public void setInputProcessor(InputProcessor processor) { procesador = processor; }
            @Override public InputProcessor getInputProcessor() { return procesador; }
            @Override public boolean isKeyPressed(int key) { return teclas.contains(key); }
            // anteriores holds the keys of the frame before, so a held key is just pressed on its
            // first frame only.
            @Override public boolean isKeyJustPressed(int key) { return teclas.contains(key) && !anteriores.contains(key); }
            @Override public boolean justTouched() { return tocado; }
        };
        // Every requested ad is counted, and none is ever loaded, as on the desktop.
        game = new MyGdxGame(new interfaz2() {
            @Override public void showinterstitial() { anuncios++; }
            @Override public boolean isinterstitialloaded() { return false; }
        });
        game.create();
        // The game is sized like the desktop window.
        game.resize(640, 480);
    }

    /** Opens the screen as the game opens it, and gives it one frame. */
    protected <T extends Screen> T abre(Class<T> pantalla) throws Exception {
        // Every screen opened this way needs a public constructor taking MyGdxGame.
        T screen = pantalla.getConstructor(MyGdxGame.class).newInstance(game);
        game.setScreen(screen);
        frames(1);
        return screen;
    }

    /** A field of the screen or entity, as the game itself keeps it. */
    @SuppressWarnings("unchecked")
    protected static <T> T campo(Object objeto, String nombre) throws Exception {
        // getDeclaredField sees only fields declared in the object's own class, not inherited
        // ones.
        Field campo = objeto.getClass().getDeclaredField(nombre);
        campo.setAccessible(true);
        return (T) campo.get(objeto);
    }

    protected static playerEntitit jugador(Screen pantalla) throws Exception {
        return campo(pantalla, "player");
    }

    /** The GL handles of the screen's own stage shader program and of its atlases' textures. */
    protected static Set<Object> recursos(BaseScreen pantalla) throws Exception {
        Set<Object> recursos = new HashSet<>();
        Stage stage = campo(pantalla, "stage");
        // The stage batch's shader program belongs to this screen, unlike the shared batch passed
        // to the hud.
        recursos.add(((SpriteBatch) stage.getBatch()).getShader().getHandle());
        for (TextureAtlas atlas : new TextureAtlas[] {pantalla.getAtlasVelvaria(), pantalla.getAtlasPlanta(),
                pantalla.getAtlasPinchos(), pantalla.getAtlasBloque(), pantalla.getAtlasAntorcha()}) {
            for (Texture textura : atlas.getTextures()) {
                recursos.add(textura.getTextureObjectHandle());
            }
        }
        return recursos;
    }

    /** The body of the first fixture with this user data. */
    protected static Body cuerpo(World world, String datos) {
        Array<Fixture> fixtures = new Array<>();
        world.getFixtures(fixtures);
        for (Fixture fixture : fixtures) {
            if (datos.equals(fixture.getUserData())) {
                return fixture.getBody();
            }
        }
        // A missing exit or entity fails the test rather than returning null.
        throw new AssertionError("no fixture " + datos);
    }

    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.render();
            // After each frame the held keys become the previous frame's keys, which
            // isKeyJustPressed compares against.
            anteriores.clear();
            anteriores.addAll(teclas);
        }
    }

    /** The window takes a new size, as the backend tells the game. */
    protected void ventana(int ancho, int alto) {
        // The mock's size changes before resize, so a screen reading Gdx.graphics during resize
        // sees the new size.
        this.ancho = ancho;
        this.alto = alto;
        game.resize(ancho, alto);
    }

    /** Holds the key down for some frames, then one frame with it lifted. */
    protected void manten(int tecla, int n) {
        teclas.add(tecla);
        frames(n);
        teclas.remove(tecla);
        // One more frame runs with the key lifted, so the next hold is just pressed again.
        frames(1);
    }

    /** One frame with the key held down. */
    protected void pulsa(int tecla) {
        teclas.add(tecla);
        frames(1);
        // No frame runs after lifting. The next frames() call sees the key up.
        teclas.remove(tecla);
    }

    /** The screen point in the middle of the actor. */
    protected static Vector2 centro(Actor actor) {
        // Screen coordinates have y downward, as touchDown expects.
        Vector2 centro = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(centro);
    }

    /** A touch in the middle of the screen's image kept in the field, as it lands. */
    protected void tocaImagen(Screen pantalla, String nombre) throws Exception {
        Vector2 centro = centro(campo(pantalla, nombre));
        toca((int) centro.x, (int) centro.y);
    }

    /** A touch at the screen point, as it lands: a frame with the finger down, then one after it is lifted. */
    protected void toca(int x, int y) {
        InputProcessor procesador = Gdx.input.getInputProcessor();
        // The finger goes down before the frame, and justTouched is true for that one frame only.
        procesador.touchDown(x, y, 0, 0);
        tocado = true;
        frames(1);
        tocado = false;
        // The release goes through with a frame after it, so screens reacting on touchUp switch.
        procesador.touchUp(x, y, 0, 0);
        frames(1);
    }
}
