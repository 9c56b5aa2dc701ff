/*
 * Stand-in of the host platform's DynamicObjectCollection, which cannot be had here: a list of
 * DynamicObjects, used for batches to save and for entry rows.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
