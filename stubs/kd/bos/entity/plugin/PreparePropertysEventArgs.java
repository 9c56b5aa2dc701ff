/*
 * Stand-in of the host platform's event args for preparing fields, which cannot be had here: the
 * field keys that a plug-in asks to be loaded onto the operation's entities.
 */
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

public class PreparePropertysEventArgs {

    private final List<String> fieldKeys = new ArrayList<>();

    public List<String> getFieldKeys() {
        return fieldKeys;
    }
}
