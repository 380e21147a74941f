/*
 * Animated torch sprite with no physics body: it builds a two-frame loop from its texture, and
 * Update advances that loop.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velvaria.BaseScreen;

public class antorcha extends Sprite {
    private World world;
    private Animation<TextureRegion> antorcha;
    private float statetime;
    public antorcha(BaseScreen screen, Vector2 position){
        super(screen.getAtlasAntorcha().findRegion("antorchaq"));
        this.world=screen.getWorld();
        Array<TextureRegion> frames=new Array<>();
        for (int i=0;i<2;i++){
            // The frames are cut at x 0 and x 64 in row 0 of the whole texture, not at the offset
            // of the "antorchaq" region.
            frames.add(new TextureRegion(getTexture(),i*64,0,64,64));
        }
        antorcha=new Animation<>(0.3f,frames);
        frames.clear();
        statetime=0;
        // Placed at the given position, and 64/200 gives a size of 0.32 world units.
        setBounds(position.x,position.y,64/200f,64/200f);
    }
    public void Update(float dt){
        statetime+=dt;
        // At 0.3 s a frame with looping, a statetime of 0.7 gives frame 2 mod 2, which is frame 0.
        setRegion(antorcha.getKeyFrame(statetime,true));
    }
}
