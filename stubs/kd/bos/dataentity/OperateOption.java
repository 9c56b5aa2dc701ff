/*
 * Stand-in of the host platform's operation option, which cannot be had here: the variables that
 * the caller of an operation hands to its plug-ins.
 */
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

public class OperateOption {

    private final Map<String, String> variables = new HashMap<>();

    public Map<String, String> getVariables() {
        return variables;
    }
}
