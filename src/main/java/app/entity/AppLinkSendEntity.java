package app.entity;

import app.applink.AppLinkParameterKey;
import app.applink.AppLinkSendSettingFilter;
import app.applink.AppLinkSendSettingItem;
import app.applink.TelvaNiaNameFilter;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppLinkSendEntity {
    private final int id;
    private final String url;
    private final String type;
    private final String value;
    private final String parameters;

    public AppLinkSendEntity(int id, String url, String type, String value, String parameters) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.value = value;
        this.parameters = parameters;
    }

    /**
     * Returns null instead of throwing for a null or empty url or for a type the factory gives no
     * filter for, so callers must check the result before use.
     */
    public AppLinkSendSettingItem toDomain() {
        if (this.url == null || this.url.length() == 0){
            return null;
        }

        // A null value is passed on as the empty string, so the factory never receives null for
        // it.
        TelvaNiaNameFilter filter = AppLinkSendSettingFilter.FACTORY.createFilter(this.type, this.value != null ? this.value : "");
        if (filter == null) {
            return null;
        }

        List<AppLinkParameterKey> list = null;
        if (this.parameters != null){
            // カンマ区切りのパラメータをキーに変換する
            List split = StringsKt.split(this.parameters, new String[]{","}, false, 0);
            if (split != null) {
                Iterable iterable = (Iterable)split;
                Collection collection = new ArrayList();
                Iterator iterator = iterable.iterator();

                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    String key = (String)item;
                    // Linear scan over every key for one whose getValue() equals the token
                    // exactly; the first match wins. Tokens are not trimmed, so with parameters
                    // "a, b" the second token is " b", and an empty parameters string gives one
                    // empty token.
                    AppLinkParameterKey found = null;
                    AppLinkParameterKey[] keys = AppLinkParameterKey.values();
                    int index = 0;

                    for(int count = keys.length; index < count; ++index) {
                        AppLinkParameterKey element = keys[index];
                        if (Intrinsics.areEqual(element.getValue(), key)) {
                            found = element;
                            break;
                        }
                    }

                    // Unknown tokens are dropped without error, so "x,y" with only y known gives a
                    // one-element list; the order of the kept tokens is preserved and repeats stay
                    // in.
                    if (found != null) {
                        collection.add(found);
                    }
                }

                list = (List)collection;
            }
        }

        List parameters2 = list;
        // With null parameters, or a null split result, the item gets the result of CollectionsKt.emptyList() rather
        // than a null list.
        if (list == null) {
            parameters2 = (List)CollectionsKt.emptyList();
        }

        return new AppLinkSendSettingItem(filter, this.url, parameters2);
    }

    /**
     * Checks identity first, then compares all five fields, counting two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppLinkSendEntity)) return false;
        AppLinkSendEntity that = (AppLinkSendEntity) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (!Intrinsics.areEqual(this.type, that.type)) return false;
        if (!Intrinsics.areEqual(this.value, that.value)) return false;
        if (!Intrinsics.areEqual(this.parameters, that.parameters)) return false;
        return true;
    }

    /**
     * Mixes the same five fields in declaration order with multiplier 31, a null adding 0, so it
     * agrees with equals.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AppLinkSendEntity(id=" + this.id + ", url=" + this.url + ", type=" + this.type + ", value=" + this.value + ", parameters=" + this.parameters + ')';
    }

}
