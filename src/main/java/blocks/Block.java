/* One item of work; the step's result replaces its value. */
package blocks;

public class Block {

    public Object value;

    public Block(Object value) {
        this.value = value;
    }
}
