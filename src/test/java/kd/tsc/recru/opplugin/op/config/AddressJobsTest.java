/*
 * Tests the address operations on recru_address: adding, modifying, setting the default, disabling
 * and enabling. Error lines name an entity by its position in the batch, so "entity 2" is the
 * second entity sent, whatever its id; refusing one entity does not stop the others.
 */
package kd.tsc.recru.opplugin.op.config;

import static kd.tsc.recru.opplugin.OperationTestSupport.row;
import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;

class AddressJobsTest {

    /**
     * Type A: enabled default 1 and enabled 2. Type B: default 3 is disabled, so B lacks an
     * enabled default; 4 is enabled.
     */
    private static final String STORE = "{'recru_address':["
        + "{'id':1,'addresstype':'A','detailaddress':'a1','enable':'1','isdefault':'1'},"
        + "{'id':2,'addresstype':'A','detailaddress':'a2','enable':'1','isdefault':'0'},"
        + "{'id':3,'addresstype':'B','detailaddress':'b3','enable':'0','isdefault':'1'},"
        + "{'id':4,'addresstype':'B','detailaddress':'b4','enable':'1','isdefault':'0'}]}";

    @Test
    void addCreatesEnabledAddresses() {
        // With an empty store each new address is its type's first, so both come back enabled and
        // default; admindivision keeps id 7.
        run(new AddressAddOp(), "", "[{'addresstype':'A','detailaddress':'x','admindivision':{'id':7}},"
            + "{'addresstype':'B','detailaddress':'y'}]");
        List<DynamicObject> rows = MemoryStore.rows("recru_address");
        assertEquals(2, rows.size());
        assertEquals("x", rows.get(0).getString("detailaddress"));
        assertEquals(7, rows.get(0).getLong("admindivision.id"));
        assertTrue(rows.stream().allMatch(row -> "1".equals(row.getString("enable")) && row.getBoolean("isdefault")));
    }

    @Test
    void addGivesOneNewDefaultPerTypeWithoutAnEnabledOneAndSkipsBlankTypes() {
        // A already has an enabled default, so a5 gets "0"; B has only disabled 3, so b5 becomes
        // default and b6 does not; the blank type is not saved, leaving 4 + 3 = 7 rows.
        run(new AddressAddOp(), STORE, "[{'addresstype':'A','detailaddress':'a5'},{'addresstype':'B','detailaddress':'b5'},"
            + "{'addresstype':'B','detailaddress':'b6'},{'addresstype':' ','detailaddress':'none'}]");
        List<DynamicObject> rows = MemoryStore.rows("recru_address");
        assertEquals(7, rows.size());
        assertEquals(List.of("0", "1", "0"), rows.subList(4, 7).stream().map(row -> row.getString("isdefault")).toList());
    }

    @Test
    void modifyUpdatesTheReferencedAddresses() {
        // Each entity reaches its stored row through address; unreferenced row 2 keeps a2, and
        // modified row 4 shows modifier 1.
        run(new AddressModifyOp(), STORE, "[{'address':{'id':1},'detailaddress':'new1','admindivision':{'id':9}},"
            + "{'address':{'id':4},'detailaddress':'new4'}]");
        assertEquals("new1", row("recru_address", 1).getString("detailaddress"));
        assertEquals(9, row("recru_address", 1).getLong("admindivision.id"));
        assertEquals("new4", row("recru_address", 4).getString("detailaddress"));
        assertEquals(1, row("recru_address", 4).getLong("modifier"));
        assertEquals("a2", row("recru_address", 2).getString("detailaddress"));
    }

    @Test
    void setDefaultMakesEachChosenTheOnlyDefaultOfItsTypeDisabledOnesCleared() {
        // Choosing 2 clears 1 in type A; choosing 4 clears 3 in type B although 3 is disabled.
        List<String> errors = run(new AddressSetDefaultOp(), STORE, "[{'id':2},{'id':4}]");
        assertEquals(List.of(), errors);
        assertFalse(row("recru_address", 1).getBoolean("isdefault"));
        assertTrue(row("recru_address", 2).getBoolean("isdefault"));
        assertFalse(row("recru_address", 3).getBoolean("isdefault"));
        assertTrue(row("recru_address", 4).getBoolean("isdefault"));
    }

    @Test
    void setDefaultRefusesMissingDisabledAndDefaultAddresses() {
        // 1 is already default, 3 disabled, 99 absent, in that order; row 3 keeps its default
        // flag.
        List<String> errors = run(new AddressSetDefaultOp(), STORE, "[{'id':1},{'id':3},{'id':99}]");
        assertEquals(List.of("entity 1: 当前数据已为默认地址，请重新选择。",
            "entity 2: 当前数据已为禁用状态，仅支持设置已启用的地址为默认地址，请重新选择。", "entity 3: 数据可能已被删除。"), errors);
        assertTrue(row("recru_address", 3).getBoolean("isdefault"));
    }

    @Test
    void disableSwitchesOffAndClearsTheDefault() {
        // Disabling 1 also clears its default flag.
        run(new DisableAddressOp(), STORE, "[{'id':1},{'id':2}]");
        assertEquals("0", row("recru_address", 1).getString("enable"));
        assertFalse(row("recru_address", 1).getBoolean("isdefault"));
        assertEquals("0", row("recru_address", 2).getString("enable"));
    }

    @Test
    void disableRefusesMissingAndDisabledAddresses() {
        // Id 3 is already off and 99 missing, yet id 4 is still switched off; b3 comes from the
        // stored row, as the entities send only ids.
        List<String> errors = run(new DisableAddressOp(), STORE, "[{'id':3},{'id':99},{'id':4}]");
        assertEquals(List.of("entity 1 (b3): 数据已为禁用状态。", "entity 2: 数据可能已被删除。"), errors);
        assertEquals("0", row("recru_address", 4).getString("enable"));
    }

    @Test
    void enableSwitchesOn() {
        // The replace stores every address disabled; only 1 and 3 are turned on.
        run(new EnableAddressOp(), STORE.replace("'enable':'1'", "'enable':'0'"), "[{'id':1},{'id':3}]");
        assertEquals("1", row("recru_address", 1).getString("enable"));
        assertEquals("1", row("recru_address", 3).getString("enable"));
        assertEquals("0", row("recru_address", 2).getString("enable"));
    }

    @Test
    void enableRefusesMissingAndEnabledAddresses() {
        // 1 is already on and 99 missing, while 3 is still enabled.
        List<String> errors = run(new EnableAddressOp(), STORE, "[{'id':1},{'id':99},{'id':3}]");
        assertEquals(List.of("entity 1 (a1): 数据已为启用状态。", "entity 2: 数据可能已被删除。"), errors);
        assertEquals("1", row("recru_address", 3).getString("enable"));
    }
}
