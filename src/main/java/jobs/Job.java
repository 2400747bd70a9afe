/* A job: the blocks that a runner runs in order. */
package jobs;

import blocks.Block;
import java.util.List;

public class Job {

    public final List<Block> blocks;

    public Job(List<Block> blocks) {
        this.blocks = blocks;
    }
}
