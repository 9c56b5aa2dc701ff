/*
 * Part of the stand-in of the host platform, which cannot be had here: it plays the platform's part
 * for one operation and no more. It reads the store and the operation's entities from JSON, sets
 * the name=value pairs as the option's variables, calls the plug-in's events in the platform's
 * order, drops the entities that a validator refused, then writes the store back and prints it,
 * also after a plug-in's throw, which it prints as the operation's failure.
 */
package runner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.AbstractValidator;

public final class OperationRunner {

    private OperationRunner() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: <plug-in class> <entities.json> <store.json> [name=value ...]");
            System.exit(2);
        }
        Path storeFile = Path.of(args[2]);
        MemoryStore.load(Files.exists(storeFile) ? Files.readString(storeFile) : "");
        Map<String, String> variables = new LinkedHashMap<>();
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            variables.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        AbstractOperationServicePlugIn plugIn =
            (AbstractOperationServicePlugIn) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        try {
            run(plugIn, Files.readString(Path.of(args[1])), variables);
        } catch (RuntimeException ex) {
            // As on the platform, what a finished transaction block wrote stays when the operation fails.
            System.out.println("the operation fails: " + ex);
        }
        String store = MemoryStore.toJson();
        Files.writeString(storeFile, store);
        System.out.println("store:");
        System.out.println(store);
    }

    /** Runs one operation over the entities (a JSON array) on the loaded store; returns the errors. */
    public static List<String> run(AbstractOperationServicePlugIn plugIn, String entitiesJson,
            Map<String, String> variables) {
        OperateOption option = new OperateOption();
        option.getVariables().putAll(variables);
        plugIn.setOption(option);
        List<ExtendedDataEntity> entities = new ArrayList<>();
        for (Object entity : JSON.parseArray(entitiesJson, Feature.OrderedField)) {
            entities.add(new ExtendedDataEntity((DynamicObject) MemoryStore.fromJson(entity)));
        }
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validatorArgs);

        List<String> errors = new ArrayList<>();
        List<ExtendedDataEntity> refused = new ArrayList<>();
        for (AbstractValidator validator : validatorArgs.getValidators()) {
            validator.setDataEntities(entities.toArray(new ExtendedDataEntity[0]));
            validator.validate();
            validator.getErrors().forEach((entity, messages) -> {
                refused.add(entity);
                messages.forEach(message -> errors.add("entity " + (entities.indexOf(entity) + 1)
                    + (entity.getBillNo() == null ? "" : " (" + entity.getBillNo() + ")") + ": " + message));
            });
        }
        errors.forEach(System.out::println);
        List<String> goingOn = new ArrayList<>();
        List<DynamicObject> passed = new ArrayList<>();
        for (ExtendedDataEntity entity : entities) {
            if (!refused.contains(entity)) {
                goingOn.add(String.valueOf(entities.indexOf(entity) + 1));
                passed.add(entity.getDataEntity());
            }
        }
        System.out.println(passed.size() + " of " + entities.size() + " entities go on: " + String.join(", ", goingOn));
        if (passed.isEmpty()) {
            System.out.println("no entity is left: the operation stops");
            return errors;
        }
        DynamicObject[] dataEntities = passed.toArray(new DynamicObject[0]);
        plugIn.beforeExecuteOperationTransaction(new BeforeOperationArgs(dataEntities));
        plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(dataEntities));
        return errors;
    }
}
