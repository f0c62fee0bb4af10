/*
 * Backs the persisted PriceResponseModel type in Realm with a proxy subclass whose three list
 * properties, camping, caravans and hosting, each hold links to PriceModel rows and are read and
 * written through the row kept in proxyState. Column indices come from
 * PriceResponseModelColumnInfo, resolved by name against the live schema, and every accessor and
 * static writer reaches the lists through them. The static methods move objects into a Realm from
 * a JSON object, a JSON stream, a proxy copy or a direct row insert, handing each list element to
 * the PriceModel proxy's matching method. Each call shares one identity cache, so an object
 * reached twice becomes one row. createDetachedCopy goes the other way, building unmanaged objects
 * down to a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalrotor.core.data.entities.PriceModel;
import com.dalrotor.core.data.entities.PriceResponseModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_dalrotor_core_data_entities_PriceResponseModelRealmProxy extends PriceResponseModel
    implements RealmObjectProxy, com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface {

    /**
     * Maps each of the three list properties to its column index in the PriceResponseModel table.
     * The indices are looked up by property name, so the Java code keeps working when the stored
     * column order differs from the declaration order.
     */
    static final class PriceResponseModelColumnInfo extends ColumnInfo {
        /**
         * Column index of the camping link list, passed to getModelList and to new OsList objects
         * wherever the camping list is read or written.
         */
        long campingIndex;
        /**
         * Column index of the caravans link list; used the same way as campingIndex.
         */
        long caravansIndex;
        /**
         * Column index of the hosting link list; used the same way as campingIndex.
         */
        long hostingIndex;
        /**
         * Highest column index in the table schema, taken from the schema itself. copy uses it to
         * size the OsObjectBuilder that creates new rows.
         */
        long maxColumnIndexValue;

        /**
         * Resolves the indices from the schema's "PriceResponseModel" entry; addColumnDetails
         * returns the index found for each property name.
         */
        PriceResponseModelColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 3, one slot for each list column registered below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PriceResponseModel");
            this.campingIndex = addColumnDetails("camping", "camping", objectSchemaInfo);
            this.caravansIndex = addColumnDetails("caravans", "caravans", objectSchemaInfo);
            this.hostingIndex = addColumnDetails("hosting", "hosting", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); copy(src, this) then moves the four index fields
         * across, because the base constructor has no knowledge of them.
         */
        PriceResponseModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance carrying the same indices, with mutability set by the
            // caller.
            return new PriceResponseModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be PriceResponseModelColumnInfo, or these casts throw
            // ClassCastException. A new column field must be added here as well, or copies will
            // keep a stale index of zero.
            final PriceResponseModelColumnInfo src = (PriceResponseModelColumnInfo) rawSrc;
            final PriceResponseModelColumnInfo dst = (PriceResponseModelColumnInfo) rawDst;
            dst.campingIndex = src.campingIndex;
            dst.caravansIndex = src.caravansIndex;
            dst.hostingIndex = src.hostingIndex;
            // The maximum index is copied too, so a copied info still sizes OsObjectBuilder
            // correctly.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, describing the
     * three link lists this proxy expects to find in the file's schema.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext.
     */
    private PriceResponseModelColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row. It stays null until realm$injectObjectContext runs,
     * and that method uses the null as its only-once guard.
     */
    private ProxyState<PriceResponseModel> proxyState;
    /**
     * Lazily built wrapper for the camping list, created on the first realmGet$camping and reused
     * afterwards. The wrapper sits over the live OsList, so the cached object still shows later
     * changes to the row.
     */
    private RealmList<PriceModel> campingRealmList;
    /**
     * Cached wrapper for caravans; same lifetime and rules as campingRealmList.
     */
    private RealmList<PriceModel> caravansRealmList;
    /**
     * Cached wrapper for hosting; same lifetime and rules as campingRealmList.
     */
    private RealmList<PriceModel> hostingRealmList;

    com_dalrotor_core_data_entities_PriceResponseModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy: a second call returns at once, so the Realm, row and column
        // info bound the first time are never replaced.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance sets just before building a proxy;
        // Realm, row, column info, default-value flag and excluded fields all come from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PriceResponseModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PriceResponseModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags drive the under-construction checks at the top of each realmSet$ method.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<PriceModel> realmGet$camping() {
        // checkIfValid comes first, so a closed Realm or a call from the wrong thread fails before
        // the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (campingRealmList != null) {
            return campingRealmList;
        } else {
            // Only runs on the first call; the OsList for the camping column is wrapped as a
            // RealmList typed to PriceModel and kept for later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.campingIndex);
            campingRealmList = new RealmList<PriceModel>(PriceModel.class, osList, proxyState.getRealm$realm());
            return campingRealmList;
        }
    }

    /**
     * Replaces the contents of the camping link list. While the object is still being built, a
     * value may be dropped or have its unmanaged items copied in first. After that, each item must
     * be a valid managed PriceModel, and the stored list is rewritten to match value.
     */
    public void realmSet$camping(RealmList<PriceModel> value) {
        // The construction branch covers values assigned while the proxy is being created, such as
        // initial values the model sets for itself.
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, any value assigned during
            // construction is dropped and the column keeps what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // A field named in the excluded list, for example one that
            // createOrUpdateUsingJsonObject will fill from JSON, ignores the value assigned during
            // construction so it cannot replace the incoming data.
            if (proxyState.getExcludeFields$realm().contains("camping")) {
                return;
            }

            // An unmanaged list cannot be linked as it is: it is rebuilt so that managed or null
            // items are kept and each unmanaged item is swapped for its copyToRealm result. A list
            // that is already managed passes through untouched.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PriceModel> original = value;
                value = new RealmList<PriceModel>();
                for (PriceModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached both after the construction branch and for ordinary calls; the Realm must still
        // be open and on this thread.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.campingIndex);
        // With equal sizes each position is overwritten with setRow, so an existing list of 3 and
        // a value of 3 items means three setRow calls and no removal. A value of 2 items takes the
        // else branch instead: all 3 links are removed and 2 are added.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite each row in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                // checkValidObject rejects an item that is not a valid managed object of this
                // Realm before its row index is read through the proxy cast below.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value empties the column and stops here, so setting null leaves an empty
            // list, not a null one.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in value's order, so the stored link order matches the order of the list
                // passed in.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<PriceModel> realmGet$caravans() {
        // Same validity check and lazy caching as realmGet$camping, applied to the caravans
        // column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (caravansRealmList != null) {
            return caravansRealmList;
        } else {
            // Wraps the caravans OsList once and keeps the wrapper in caravansRealmList.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.caravansIndex);
            caravansRealmList = new RealmList<PriceModel>(PriceModel.class, osList, proxyState.getRealm$realm());
            return caravansRealmList;
        }
    }

    /**
     * Replaces the caravans link list; the rules match realmSet$camping, including the
     * construction checks and the in-place rewrite when sizes are equal.
     */
    public void realmSet$caravans(RealmList<PriceModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // Skips the construction-time value when "caravans" is among the excluded fields.
            if (proxyState.getExcludeFields$realm().contains("caravans")) {
                return;
            }

            // Unmanaged items are copied into the Realm one by one; null and already managed items
            // are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PriceModel> original = value;
                value = new RealmList<PriceModel>();
                for (PriceModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.caravansIndex);
        // Equal sizes rewrite each position in place; otherwise the list is cleared and rebuilt,
        // or left empty when value is null.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite each row in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Reached for a size mismatch or a null value; a null value leaves the caravans list
            // empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<PriceModel> realmGet$hosting() {
        // Same validity check and lazy caching as realmGet$camping, applied to the hosting column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hostingRealmList != null) {
            return hostingRealmList;
        } else {
            // Wraps the hosting OsList once and keeps the wrapper in hostingRealmList.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hostingIndex);
            hostingRealmList = new RealmList<PriceModel>(PriceModel.class, osList, proxyState.getRealm$realm());
            return hostingRealmList;
        }
    }

    /**
     * Replaces the hosting link list; the rules match realmSet$camping, including the construction
     * checks and the in-place rewrite when sizes are equal.
     */
    public void realmSet$hosting(RealmList<PriceModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // Skips the construction-time value when "hosting" is among the excluded fields.
            if (proxyState.getExcludeFields$realm().contains("hosting")) {
                return;
            }

            // Unmanaged items are copied into the Realm one by one; null and already managed items
            // are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PriceModel> original = value;
                value = new RealmList<PriceModel>();
                for (PriceModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hostingIndex);
        // Equal sizes rewrite each position in place; otherwise the list is cleared and rebuilt,
        // or left empty when value is null.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite each row in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Reached for a size mismatch or a null value; a null value leaves the hosting list
            // empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PriceModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 3 is the number of persisted properties and the 0 the number of computed ones; the
        // three calls below must keep that count.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PriceResponseModel", 3, 0);
        // Each property is a LIST of links whose target is the "PriceModel" table, so list
        // elements are rows of that table and not embedded values.
        builder.addPersistedLinkProperty("camping", RealmFieldType.LIST, "PriceModel");
        builder.addPersistedLinkProperty("caravans", RealmFieldType.LIST, "PriceModel");
        builder.addPersistedLinkProperty("hosting", RealmFieldType.LIST, "PriceModel");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the index map from a live schema; the result is what newProxyInstance and the static
     * writers later get back through getColumnInfo.
     */
    public static PriceResponseModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PriceResponseModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The table name used for this type in the schema, the same string used in the schema
        // builder and the column info lookup.
        return "PriceResponseModel";
    }

    public static final class ClassNameHelper {
        /**
         * The same internal name as getSimpleClassName, offered as a compile-time constant.
         */
        public static final String INTERNAL_CLASS_NAME = "PriceResponseModel";
    }

    /**
     * Creates a new managed object from a JSON object. Each of the three keys that is present
     * replaces its list, and absent keys are left as the object was created. The update flag is
     * only passed on to the PriceModel calls for nested items; a new PriceResponseModel row is
     * always created.
     */
    @SuppressWarnings("cast")
    public static PriceResponseModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the keys present in the JSON so the object is created with those fields
        // excluded; their setters then ignore any construction-time value, and the JSON handled
        // below decides their content.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("camping")) {
            excludeFields.add("camping");
        }
        if (json.has("caravans")) {
            excludeFields.add("caravans");
        }
        if (json.has("hosting")) {
            excludeFields.add("hosting");
        }
        // Creates the managed row and its proxy; the true and the exclude list reach the
        // construction rules in the realmSet$ methods.
        PriceResponseModel obj = realm.createObjectInternal(PriceResponseModel.class, true, excludeFields);

        if (json.has("camping")) {
            // An explicit JSON null goes through realmSet$camping(null), which on a managed object
            // empties the list, so {"camping": null} stores an empty camping list.
            if (json.isNull("camping")) {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$camping(null);
            } else {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$camping().clear();
                // getJSONArray throws JSONException if the value is not an array, leaving the
                // object already created with whatever lists were set before.
                JSONArray array = json.getJSONArray("camping");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object and becomes a managed PriceModel
                    // before being appended, so [{...},{...}] adds two links in array order.
                    PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createOrUpdateUsingJsonObject(
                            realm,
                            array.getJSONObject(i),
                            update);
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$camping().add(item);
                }
            }
        }
        if (json.has("caravans")) {
            // Same null and array handling as camping, for the caravans key.
            if (json.isNull("caravans")) {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$caravans(null);
            } else {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$caravans().clear();
                JSONArray array = json.getJSONArray("caravans");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes a managed PriceModel appended to caravans in array
                    // order.
                    PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createOrUpdateUsingJsonObject(
                            realm,
                            array.getJSONObject(i),
                            update);
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$caravans().add(item);
                }
            }
        }
        if (json.has("hosting")) {
            // Same null and array handling as camping, for the hosting key.
            if (json.isNull("hosting")) {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$hosting(null);
            } else {
                ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$hosting().clear();
                JSONArray array = json.getJSONArray("hosting");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes a managed PriceModel appended to hosting in array
                    // order.
                    PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createOrUpdateUsingJsonObject(
                            realm,
                            array.getJSONObject(i),
                            update);
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$hosting().add(item);
                }
            }
        }
        // Returns the managed object, with lists for absent keys left as they were at creation.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged PriceResponseModel and then copies
     * the whole tree into the Realm in one call. The reader must be positioned at the start of the
     * object and is left just after its end.
     */
    @SuppressWarnings("cast")
    public static PriceResponseModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts unmanaged, so the lists are filled in memory and only persisted by copyToRealm at
        // the end.
        PriceResponseModel obj = new PriceResponseModel();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("camping")) {
                // A JSON null is consumed with skipValue so the reader moves past it, and the list
                // is set to null on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$camping(null);
                } else {
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$camping(new RealmList<PriceModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The PriceModel parser consumes one whole element object from the same
                        // reader, leaving it at the next element or the array end.
                        PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$camping().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("caravans")) {
                // Same handling as camping for the caravans key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$caravans(null);
                } else {
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$caravans(new RealmList<PriceModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each streamed element becomes a PriceModel added to caravans in order.
                        PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$caravans().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("hosting")) {
                // Same handling as camping for the hosting key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$hosting(null);
                } else {
                    ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmSet$hosting(new RealmList<PriceModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each streamed element becomes a PriceModel added to hosting in order.
                        PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) obj).realmGet$hosting().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested values, so extra fields in the
                // input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm persists the object and the PriceModel items in its lists, and the managed
        // copy is what the caller gets.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row, used by copy for the row it has just created.
     */
    private static com_dalrotor_core_data_entities_PriceResponseModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Sets the thread's object context that realm$injectObjectContext reads. The false turns
        // off default values, so any value the model assigns during construction cannot touch the
        // row, and the excluded field list is empty.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PriceResponseModel.class), false, Collections.<String>emptyList());
        com_dalrotor_core_data_entities_PriceResponseModelRealmProxy obj = new com_dalrotor_core_data_entities_PriceResponseModelRealmProxy();
        // Clears the context right away so a later proxy built on this thread does not pick up
        // this row or column info.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object managed by this Realm for object. It is returned unchanged when it already
     * belongs to a Realm at the same path, taken from the cache when this call has already copied
     * it, and otherwise copied with copy.
     */
    public static PriceResponseModel copyOrUpdate(Realm realm, PriceResponseModelColumnInfo columnInfo, PriceResponseModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A proxy from a Realm on another thread is rejected with
                // IllegalArgumentException, even before the path check.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path on the same thread means the object already lives in this Realm, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so an
        // object reached twice gives one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PriceResponseModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject and copies each of its three lists into it, turning each
     * element into a managed PriceModel through the shared cache. A null list in the source leaves
     * the new row's list as created. The update and flags values are passed on to the
     * OsObjectBuilder and to the PriceModel calls.
     */
    public static PriceResponseModel copy(Realm realm, PriceResponseModelColumnInfo columnInfo, PriceResponseModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy can be called directly, not only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PriceResponseModel) cachedRealmObject;
        }

        com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface realmObjectSource = (com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) newObject;
        Table table = realm.getTable(PriceResponseModel.class);
        // The builder is sized by maxColumnIndexValue; it has no plain fields to fill here, since
        // all three properties are lists.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_dalrotor_core_data_entities_PriceResponseModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registering the copy before the lists are filled means a PriceModel tree that leads back
        // to newObject finds this copy in the cache instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<PriceModel> campingList = realmObjectSource.realmGet$camping();
        // A null source list is skipped; an empty one still clears the target list.
        if (campingList != null) {
            RealmList<PriceModel> campingRealmList = realmObjectCopy.realmGet$camping();
            campingRealmList.clear();
            for (int i = 0; i < campingList.size(); i++) {
                PriceModel campingItem = campingList.get(i);
                // An element already copied in this operation is linked again instead of being
                // copied twice, so the same PriceModel appearing twice in camping gives two links
                // to one row.
                PriceModel cachecampingItem = (PriceModel) cache.get(campingItem);
                if (cachecampingItem != null) {
                    campingRealmList.add(cachecampingItem);
                } else {
                    // Otherwise the PriceModel proxy copies the element, using PriceModel's own
                    // column info from the schema; that call also records the element in the
                    // cache.
                    campingRealmList.add(com_dalrotor_core_data_entities_PriceModelRealmProxy.copyOrUpdate(realm, (com_dalrotor_core_data_entities_PriceModelRealmProxy.PriceModelColumnInfo) realm.getSchema().getColumnInfo(PriceModel.class), campingItem, update, cache, flags));
                }
            }
        }

        RealmList<PriceModel> caravansList = realmObjectSource.realmGet$caravans();
        // Same null skip, clear and cache-first copy as camping, for caravans.
        if (caravansList != null) {
            RealmList<PriceModel> caravansRealmList = realmObjectCopy.realmGet$caravans();
            caravansRealmList.clear();
            for (int i = 0; i < caravansList.size(); i++) {
                PriceModel caravansItem = caravansList.get(i);
                // Reuses a PriceModel already copied in this operation, whichever list it came
                // from.
                PriceModel cachecaravansItem = (PriceModel) cache.get(caravansItem);
                if (cachecaravansItem != null) {
                    caravansRealmList.add(cachecaravansItem);
                } else {
                    // Copies an element not yet seen through the PriceModel proxy.
                    caravansRealmList.add(com_dalrotor_core_data_entities_PriceModelRealmProxy.copyOrUpdate(realm, (com_dalrotor_core_data_entities_PriceModelRealmProxy.PriceModelColumnInfo) realm.getSchema().getColumnInfo(PriceModel.class), caravansItem, update, cache, flags));
                }
            }
        }

        RealmList<PriceModel> hostingList = realmObjectSource.realmGet$hosting();
        // Same null skip, clear and cache-first copy as camping, for hosting.
        if (hostingList != null) {
            RealmList<PriceModel> hostingRealmList = realmObjectCopy.realmGet$hosting();
            hostingRealmList.clear();
            for (int i = 0; i < hostingList.size(); i++) {
                PriceModel hostingItem = hostingList.get(i);
                // Reuses a PriceModel already copied in this operation, whichever list it came
                // from.
                PriceModel cachehostingItem = (PriceModel) cache.get(hostingItem);
                if (cachehostingItem != null) {
                    hostingRealmList.add(cachehostingItem);
                } else {
                    // Copies an element not yet seen through the PriceModel proxy.
                    hostingRealmList.add(com_dalrotor_core_data_entities_PriceModelRealmProxy.copyOrUpdate(realm, (com_dalrotor_core_data_entities_PriceModelRealmProxy.PriceModelColumnInfo) realm.getSchema().getColumnInfo(PriceModel.class), hostingItem, update, cache, flags));
                }
            }
        }

        // Returns the proxy over the new row, now holding all three lists.
        return realmObjectCopy;
    }

    /**
     * Writes object into a new row directly, without making a proxy, and returns that row's index.
     * The cache maps each handled object to its row index so shared or circular references resolve
     * to one row.
     */
    public static long insert(Realm realm, PriceResponseModel object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same path is not inserted again; its
        // existing row index is returned and the cache is left as it is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PriceResponseModel.class);
        table.getNativePtr();
        PriceResponseModelColumnInfo columnInfo = (PriceResponseModelColumnInfo) realm.getSchema().getColumnInfo(PriceResponseModel.class);
        // The row index is recorded before the lists are written, so a PriceModel element that
        // leads back to this object finds its row in the cache.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        RealmList<PriceModel> campingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$camping();
        // A null list is skipped and leaves the new row's list untouched.
        if (campingList != null) {
            OsList campingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campingIndex);
            for (PriceModel campingItem : campingList) {
                // Elements already inserted in this batch are linked by their cached index; others
                // are inserted through the PriceModel proxy, which adds them to the cache.
                Long cacheItemIndexcamping = cache.get(campingItem);
                if (cacheItemIndexcamping == null) {
                    cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, campingItem, cache);
                }
                // Links are appended in the source list's order.
                campingOsList.addRow(cacheItemIndexcamping);
            }
        }

        RealmList<PriceModel> caravansList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$caravans();
        // Same handling as camping, for caravans.
        if (caravansList != null) {
            OsList caravansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.caravansIndex);
            for (PriceModel caravansItem : caravansList) {
                // Uses the cached row index when this element was already inserted.
                Long cacheItemIndexcaravans = cache.get(caravansItem);
                if (cacheItemIndexcaravans == null) {
                    cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, caravansItem, cache);
                }
                // Appends the element's row index to caravans.
                caravansOsList.addRow(cacheItemIndexcaravans);
            }
        }

        RealmList<PriceModel> hostingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$hosting();
        // Same handling as camping, for hosting.
        if (hostingList != null) {
            OsList hostingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hostingIndex);
            for (PriceModel hostingItem : hostingList) {
                // Uses the cached row index when this element was already inserted.
                Long cacheItemIndexhosting = cache.get(hostingItem);
                if (cacheItemIndexhosting == null) {
                    cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, hostingItem, cache);
                }
                // Appends the element's row index to hosting.
                hostingOsList.addRow(cacheItemIndexhosting);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert: the table and column info are looked up once, then each object from
     * the iterator is handled like the single-object insert, sharing one cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PriceResponseModel.class);
        table.getNativePtr();
        PriceResponseModelColumnInfo columnInfo = (PriceResponseModelColumnInfo) realm.getSchema().getColumnInfo(PriceResponseModel.class);
        PriceResponseModel object = null;
        while (objects.hasNext()) {
            object = (PriceResponseModel) objects.next();
            // An object already in the cache, for example one that appeared twice in the iterator
            // or was reached through another object's links, is not inserted again.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object from the same Realm file is only recorded with its existing row
            // index so later links can point to it.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            // Recorded before the lists are written, for the same cycle reason as in the
            // single-object insert.
            cache.put(object, rowIndex);
            RealmList<PriceModel> campingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$camping();
            // A null list is skipped; each element is linked by cached index or inserted through
            // the PriceModel proxy.
            if (campingList != null) {
                OsList campingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campingIndex);
                for (PriceModel campingItem : campingList) {
                    Long cacheItemIndexcamping = cache.get(campingItem);
                    if (cacheItemIndexcamping == null) {
                        cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, campingItem, cache);
                    }
                    // Links are appended in the source list's order.
                    campingOsList.addRow(cacheItemIndexcamping);
                }
            }

            RealmList<PriceModel> caravansList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$caravans();
            // Same handling as camping, for caravans.
            if (caravansList != null) {
                OsList caravansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.caravansIndex);
                for (PriceModel caravansItem : caravansList) {
                    Long cacheItemIndexcaravans = cache.get(caravansItem);
                    if (cacheItemIndexcaravans == null) {
                        cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, caravansItem, cache);
                    }
                    // Appends the cached or newly inserted row index to caravans.
                    caravansOsList.addRow(cacheItemIndexcaravans);
                }
            }

            RealmList<PriceModel> hostingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$hosting();
            // Same handling as camping, for hosting.
            if (hostingList != null) {
                OsList hostingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hostingIndex);
                for (PriceModel hostingItem : hostingList) {
                    Long cacheItemIndexhosting = cache.get(hostingItem);
                    if (cacheItemIndexhosting == null) {
                        cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insert(realm, hostingItem, cache);
                    }
                    // Appends the cached or newly inserted row index to hosting.
                    hostingOsList.addRow(cacheItemIndexhosting);
                }
            }

        }
    }

    /**
     * Like insert, but each list is written through the same size-matching rule as the setters,
     * and PriceModel elements go through insertOrUpdate, not insert. A null list empties the
     * column here, while insert leaves it untouched.
     */
    public static long insertOrUpdate(Realm realm, PriceResponseModel object, Map<RealmModel,Long> cache) {
        // A same-path managed object returns its own row index without changes.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PriceResponseModel.class);
        table.getNativePtr();
        PriceResponseModelColumnInfo columnInfo = (PriceResponseModelColumnInfo) realm.getSchema().getColumnInfo(PriceResponseModel.class);
        long rowIndex = OsObject.createRow(table);
        // Recorded before the lists are written, so cycles back to this object resolve to this
        // row.
        cache.put(object, rowIndex);
        OsList campingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campingIndex);
        RealmList<PriceModel> campingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$camping();
        // When the source and stored lists have the same size, each position is overwritten with
        // setRow.
        if (campingList != null && campingList.size() == campingOsList.size()) {
            int objects = campingList.size();
            for (int i = 0; i < objects; i++) {
                PriceModel campingItem = campingList.get(i);
                // Elements are resolved through the cache first, then through PriceModel
                // insertOrUpdate.
                Long cacheItemIndexcamping = cache.get(campingItem);
                if (cacheItemIndexcamping == null) {
                    cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, campingItem, cache);
                }
                campingOsList.setRow(i, cacheItemIndexcamping);
            }
        } else {
            // For a size mismatch or a null source list, the stored list is cleared first; a null
            // list leaves it empty.
            campingOsList.removeAll();
            if (campingList != null) {
                for (PriceModel campingItem : campingList) {
                    Long cacheItemIndexcamping = cache.get(campingItem);
                    if (cacheItemIndexcamping == null) {
                        cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, campingItem, cache);
                    }
                    // Appends in source order after the clear.
                    campingOsList.addRow(cacheItemIndexcamping);
                }
            }
        }

        OsList caravansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.caravansIndex);
        RealmList<PriceModel> caravansList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$caravans();
        // Same size-matching rule as camping, for caravans.
        if (caravansList != null && caravansList.size() == caravansOsList.size()) {
            int objects = caravansList.size();
            for (int i = 0; i < objects; i++) {
                PriceModel caravansItem = caravansList.get(i);
                Long cacheItemIndexcaravans = cache.get(caravansItem);
                if (cacheItemIndexcaravans == null) {
                    // Resolves a caravans element not in the cache through PriceModel
                    // insertOrUpdate.
                    cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, caravansItem, cache);
                }
                caravansOsList.setRow(i, cacheItemIndexcaravans);
            }
        } else {
            // A size mismatch or null list clears caravans; a null list leaves it empty.
            caravansOsList.removeAll();
            if (caravansList != null) {
                for (PriceModel caravansItem : caravansList) {
                    Long cacheItemIndexcaravans = cache.get(caravansItem);
                    if (cacheItemIndexcaravans == null) {
                        cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, caravansItem, cache);
                    }
                    // Appends in source order after the clear.
                    caravansOsList.addRow(cacheItemIndexcaravans);
                }
            }
        }

        OsList hostingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hostingIndex);
        RealmList<PriceModel> hostingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$hosting();
        // Same size-matching rule as camping, for hosting.
        if (hostingList != null && hostingList.size() == hostingOsList.size()) {
            int objects = hostingList.size();
            for (int i = 0; i < objects; i++) {
                PriceModel hostingItem = hostingList.get(i);
                Long cacheItemIndexhosting = cache.get(hostingItem);
                if (cacheItemIndexhosting == null) {
                    // Resolves a hosting element not in the cache through PriceModel
                    // insertOrUpdate.
                    cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, hostingItem, cache);
                }
                hostingOsList.setRow(i, cacheItemIndexhosting);
            }
        } else {
            // A size mismatch or null list clears hosting; a null list leaves it empty.
            hostingOsList.removeAll();
            if (hostingList != null) {
                for (PriceModel hostingItem : hostingList) {
                    Long cacheItemIndexhosting = cache.get(hostingItem);
                    if (cacheItemIndexhosting == null) {
                        cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, hostingItem, cache);
                    }
                    // Appends in source order after the clear.
                    hostingOsList.addRow(cacheItemIndexhosting);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table and column info are looked up once and each object is
     * handled like the single-object form, sharing one cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PriceResponseModel.class);
        table.getNativePtr();
        PriceResponseModelColumnInfo columnInfo = (PriceResponseModelColumnInfo) realm.getSchema().getColumnInfo(PriceResponseModel.class);
        PriceResponseModel object = null;
        while (objects.hasNext()) {
            object = (PriceResponseModel) objects.next();
            // Objects already in the cache are skipped, so duplicates in the iterator are written
            // only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // A same-path managed object is only recorded with its existing row index.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            // Recorded before the lists are written, so links back to this object resolve through
            // the cache.
            cache.put(object, rowIndex);
            OsList campingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campingIndex);
            RealmList<PriceModel> campingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$camping();
            // Equal sizes overwrite positions in place; objectsCount is named apart from the
            // iterator parameter objects.
            if (campingList != null && campingList.size() == campingOsList.size()) {
                int objectsCount = campingList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PriceModel campingItem = campingList.get(i);
                    Long cacheItemIndexcamping = cache.get(campingItem);
                    if (cacheItemIndexcamping == null) {
                        cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, campingItem, cache);
                    }
                    campingOsList.setRow(i, cacheItemIndexcamping);
                }
            } else {
                // A size mismatch or null list clears camping; a null list leaves it empty.
                campingOsList.removeAll();
                if (campingList != null) {
                    for (PriceModel campingItem : campingList) {
                        Long cacheItemIndexcamping = cache.get(campingItem);
                        if (cacheItemIndexcamping == null) {
                            cacheItemIndexcamping = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, campingItem, cache);
                        }
                        // Appends in source order after the clear.
                        campingOsList.addRow(cacheItemIndexcamping);
                    }
                }
            }

            OsList caravansOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.caravansIndex);
            RealmList<PriceModel> caravansList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$caravans();
            // Same size-matching rule as camping, for caravans.
            if (caravansList != null && caravansList.size() == caravansOsList.size()) {
                int objectsCount = caravansList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PriceModel caravansItem = caravansList.get(i);
                    Long cacheItemIndexcaravans = cache.get(caravansItem);
                    if (cacheItemIndexcaravans == null) {
                        cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, caravansItem, cache);
                    }
                    caravansOsList.setRow(i, cacheItemIndexcaravans);
                }
            } else {
                // A size mismatch or null list clears caravans; a null list leaves it empty.
                caravansOsList.removeAll();
                if (caravansList != null) {
                    for (PriceModel caravansItem : caravansList) {
                        Long cacheItemIndexcaravans = cache.get(caravansItem);
                        if (cacheItemIndexcaravans == null) {
                            cacheItemIndexcaravans = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, caravansItem, cache);
                        }
                        // Appends in source order after the clear.
                        caravansOsList.addRow(cacheItemIndexcaravans);
                    }
                }
            }

            OsList hostingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hostingIndex);
            RealmList<PriceModel> hostingList = ((com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) object).realmGet$hosting();
            // Same size-matching rule as camping, for hosting.
            if (hostingList != null && hostingList.size() == hostingOsList.size()) {
                int objectsCount = hostingList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PriceModel hostingItem = hostingList.get(i);
                    Long cacheItemIndexhosting = cache.get(hostingItem);
                    if (cacheItemIndexhosting == null) {
                        cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, hostingItem, cache);
                    }
                    hostingOsList.setRow(i, cacheItemIndexhosting);
                }
            } else {
                // A size mismatch or null list clears hosting; a null list leaves it empty.
                hostingOsList.removeAll();
                if (hostingList != null) {
                    for (PriceModel hostingItem : hostingList) {
                        Long cacheItemIndexhosting = cache.get(hostingItem);
                        if (cacheItemIndexhosting == null) {
                            cacheItemIndexhosting = com_dalrotor_core_data_entities_PriceModelRealmProxy.insertOrUpdate(realm, hostingItem, cache);
                        }
                        // Appends in source order after the clear.
                        hostingOsList.addRow(cacheItemIndexhosting);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of realmObject with its lists filled down to maxDepth. The cache
     * maps each managed object to its copy and the smallest depth at which it was copied. With
     * maxDepth 1, the root at depth 0 gets lists of PriceModel copies made at depth 1, and those
     * copies hold no deeper links.
     */
    public static PriceResponseModel createDetachedCopy(PriceResponseModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, no copy is made and null is returned, so callers
        // add null to their list at that position.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PriceResponseModel standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new PriceResponseModel();
            // A new copy is cached with its depth before the lists are filled, so a reference back
            // to realmObject reuses this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PriceResponseModel)cachedObject.object;
            }
            // The object was first copied deeper, with fewer levels filled. For maxDepth 2, an
            // object first met at depth 2 has null lists; met again at depth 1, the same copy is
            // kept, minDepth drops to 1 and its lists are refilled below.
            standaloneObject = (PriceResponseModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface standaloneObjectProxy = (com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) standaloneObject;
        com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface realmObjectProxy = (com_dalrotor_core_data_entities_PriceResponseModelRealmProxyInterface) realmObject;

        // At the depth limit the lists are set to null instead of being copied, which marks where
        // the copy stops.
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$camping(null);
        } else {
            RealmList<PriceModel> managedcampingList = realmObjectProxy.realmGet$camping();
            RealmList<PriceModel> standalonecampingList = new RealmList<PriceModel>();
            // The new list is attached before it is filled, and the elements are then added to it.
            standaloneObjectProxy.realmSet$camping(standalonecampingList);
            int nextDepth = currentDepth + 1;
            int size = managedcampingList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper through the PriceModel proxy and the
                // same cache.
                PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createDetachedCopy(managedcampingList.get(i), nextDepth, maxDepth, cache);
                standalonecampingList.add(item);
            }
        }

        // Same depth rule as camping, for caravans.
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$caravans(null);
        } else {
            RealmList<PriceModel> managedcaravansList = realmObjectProxy.realmGet$caravans();
            RealmList<PriceModel> standalonecaravansList = new RealmList<PriceModel>();
            standaloneObjectProxy.realmSet$caravans(standalonecaravansList);
            int nextDepth = currentDepth + 1;
            int size = managedcaravansList.size();
            for (int i = 0; i < size; i++) {
                // Copies each caravans element one level deeper.
                PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createDetachedCopy(managedcaravansList.get(i), nextDepth, maxDepth, cache);
                standalonecaravansList.add(item);
            }
        }

        // Same depth rule as camping, for hosting.
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$hosting(null);
        } else {
            RealmList<PriceModel> managedhostingList = realmObjectProxy.realmGet$hosting();
            RealmList<PriceModel> standalonehostingList = new RealmList<PriceModel>();
            standaloneObjectProxy.realmSet$hosting(standalonehostingList);
            int nextDepth = currentDepth + 1;
            int size = managedhostingList.size();
            for (int i = 0; i < size; i++) {
                // Copies each hosting element one level deeper.
                PriceModel item = com_dalrotor_core_data_entities_PriceModelRealmProxy.createDetachedCopy(managedhostingList.get(i), nextDepth, maxDepth, cache);
                standalonehostingList.add(item);
            }
        }

        // Returns the new or reused copy; a reused copy may have had its lists replaced above.
        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed object is reported by this fixed text instead of being read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Only list sizes are shown, not the items, for example "PriceResponseModel =
        // proxy[{camping:RealmList<PriceModel>[2]},{caravans:RealmList<PriceModel>[0]},{hosting:RealmList<PriceModel>[1]}]".
        StringBuilder stringBuilder = new StringBuilder("PriceResponseModel = proxy[");
        stringBuilder.append("{camping:");
        stringBuilder.append("RealmList<PriceModel>[").append(realmGet$camping().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caravans:");
        stringBuilder.append("RealmList<PriceModel>[").append(realmGet$caravans().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hosting:");
        stringBuilder.append("RealmList<PriceModel>[").append(realmGet$hosting().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the Realm and row binding to the static methods here and to other proxies, which
        // read it to check paths and get row indices.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, table name and row index, the same three values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17 and 31 mixing; a null path or table name counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; row 5 gives 5,
        // since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Only another proxy of this exact class can be equal; a plain unmanaged
        // PriceResponseModel never equals a proxy.
        if (getClass() != o.getClass()) return false;

        com_dalrotor_core_data_entities_PriceResponseModelRealmProxy aPriceResponseModel = (com_dalrotor_core_data_entities_PriceResponseModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPriceResponseModel.proxyState.getRealm$realm().getPath();
        // Proxies from Realm instances at different paths are never equal, even when they have the
        // same row index.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPriceResponseModel.proxyState.getRow$realm().getTable().getName();
        // Table names are compared next, null-safely.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, same table and same row index mean the same stored object, whatever the list
        // contents look like.
        if (proxyState.getRow$realm().getIndex() != aPriceResponseModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
