/*
 * Checks that a sprite entity survives its generated ADAPTER's encode and decode. An entity with
 * no image key and no frames prints as bare braces. One with a key and two frames comes back
 * equal, keeps the second frame's clip path and its field-by-field toString, and rebuilds to an
 * equal value through newBuilder().
 */
package libs;

import static org.junit.Assert.*;

import com.opensource.svgaplayer.sprite.SpriteEntity;
import com.opensource.svgaplayer.sprite.SpriteFrame;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;

public class SpriteEntityTest {
    @Test
    public void spriteSurvivesEncodeAndDecode() throws Exception {
        // f1 passes a null clip path, so the round trip also covers an optional field left unset
        // beside f2's set one.
        SpriteFrame f1 = new SpriteFrame(0.5f, null, ByteString.EMPTY);
        SpriteFrame f2 = new SpriteFrame(1f, "M0 0", ByteString.EMPTY);
        SpriteEntity bare = SpriteEntity.ADAPTER.decode(SpriteEntity.ADAPTER.encode(new SpriteEntity(null, Arrays.asList(), ByteString.EMPTY)));
        assertEquals("SpriteEntity{}", bare.toString());
        SpriteEntity sprite = new SpriteEntity("img_1", Arrays.asList(f1, f2), ByteString.EMPTY);

        byte[] bytes = SpriteEntity.ADAPTER.encode(sprite);
        SpriteEntity back = SpriteEntity.ADAPTER.decode(bytes);
        assertEquals(sprite, back);
        assertEquals(2, back.frames.size());
        assertEquals("M0 0", back.frames.get(1).clipPath);
        assertEquals("SpriteEntity{imageKey=img_1, frames=" + back.frames + "}", back.toString());
        assertEquals(sprite, back.newBuilder().build());
    }
}
