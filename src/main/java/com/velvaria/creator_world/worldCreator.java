/*
 * Builds fixed collision geometry for a Tiled map in the screen's Box2D world, with all the work
 * done in the constructor. Map layers 1 to 4 are read in turn, and every rectangle object in them
 * becomes a static box body. Each fixture gets a string tag by layer: "suelo", "enemy", "cambio",
 * then "lateral_plataforma". Nothing is kept in fields, so the bodies are reachable only through
 * the world and their tags.
 */
package com.velvaria.creator_world;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.velvaria.BaseScreen;
import com.velvaria.MyGdxGame;

public class worldCreator {
    public worldCreator(BaseScreen screen) {
        World world=screen.getWorld();
        TiledMap map=screen.getMap();
        BodyDef def;
        PolygonShape shape;
        FixtureDef fdef;
        Body body;
        //creacion suelo
        def=new BodyDef();
        shape=new PolygonShape();
        fdef=new FixtureDef();
        // The map needs at least five layers, because indices 1 to 4 are read; a layer with no
        // rectangle objects adds no bodies. One def, shape and fdef serve every rectangle, since
        // each pass sets them before createBody and createFixture.
        for (RectangleMapObject object :map.getLayers().get(1).getObjects().getByType(RectangleMapObject.class)){
            Rectangle rectangle= object.getRectangle();
            def.type=BodyDef.BodyType.StaticBody;
            // Tiled gives a rectangle's lower-left corner in pixels, while Box2D places a body by
            // its centre in world units. A rectangle at x 32 and y 64 that is 64 wide and 16 high
            // has its centre at (64, 72) pixels, and that is then divided by PPM.
            def.position.set((rectangle.getX()+rectangle.getWidth()/2)/MyGdxGame.PPM,(rectangle.getY()+rectangle.getHeight()/2)/MyGdxGame.PPM);
            body=world.createBody(def);
            // setAsBox takes half sizes, so that 64 by 16 rectangle gets half extents of 32/PPM
            // and 8/PPM.
            shape.setAsBox(rectangle.getWidth()/2/MyGdxGame.PPM,rectangle.getHeight()/2/MyGdxGame.PPM);
            fdef.shape=shape;
            body.createFixture(fdef).setUserData("suelo");
        }
        //creando cuerpos para enemigos
        def=new BodyDef();
        shape=new PolygonShape();
        fdef=new FixtureDef();
        for (RectangleMapObject object :map.getLayers().get(2).getObjects().getByType(RectangleMapObject.class)){
            Rectangle rectangle= object.getRectangle();
            def.type=BodyDef.BodyType.StaticBody;
            def.position.set((rectangle.getX()+rectangle.getWidth()/2)/MyGdxGame.PPM,(rectangle.getY()+rectangle.getHeight()/2)/MyGdxGame.PPM);
            body=world.createBody(def);
            shape.setAsBox(rectangle.getWidth()/2/MyGdxGame.PPM,rectangle.getHeight()/2/MyGdxGame.PPM);
            fdef.shape=shape;
            body.createFixture(fdef).setUserData("enemy");
        }
        //creandoo cambiodemapa
        def=new BodyDef();
        shape=new PolygonShape();
        fdef=new FixtureDef();
        for (RectangleMapObject object :map.getLayers().get(3).getObjects().getByType(RectangleMapObject.class)){
            Rectangle rectangle= object.getRectangle();
            def.type=BodyDef.BodyType.StaticBody;
            def.position.set((rectangle.getX()+rectangle.getWidth()/2)/MyGdxGame.PPM,(rectangle.getY()+rectangle.getHeight()/2)/MyGdxGame.PPM);
            body=world.createBody(def);
            shape.setAsBox(rectangle.getWidth()/2/MyGdxGame.PPM,rectangle.getHeight()/2/MyGdxGame.PPM);
            fdef.shape=shape;
            body.createFixture(fdef).setUserData("cambio");
        }
        //creando cuerpos para plataformas mecanicas
        def=new BodyDef();
        shape=new PolygonShape();
        fdef=new FixtureDef();
        for (RectangleMapObject object :map.getLayers().get(4).getObjects().getByType(RectangleMapObject.class)){
            Rectangle rectangle= object.getRectangle();
            def.type=BodyDef.BodyType.StaticBody;
            def.position.set((rectangle.getX()+rectangle.getWidth()/2)/MyGdxGame.PPM,(rectangle.getY()+rectangle.getHeight()/2)/MyGdxGame.PPM);
            body=world.createBody(def);
            shape.setAsBox(rectangle.getWidth()/2/MyGdxGame.PPM,rectangle.getHeight()/2/MyGdxGame.PPM);
            fdef.shape=shape;
            // The moving blocks use this same tag on their side bodies, so a fixture with this tag
            // may come from either source.
            body.createFixture(fdef).setUserData("lateral_plataforma");
        }
    }
}
