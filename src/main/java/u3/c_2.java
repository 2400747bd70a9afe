/* A job: the blocks that a runner runs in order. */
package u3;

import blocks.Block;
import java.util.List;

public class c_2 {

    public final List<Block> blocks;

    public c_2(List<Block> blocks) {
        this.blocks = blocks;
    }
}
