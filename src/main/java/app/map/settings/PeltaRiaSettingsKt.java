/*
 * Provides a second Context-scoped Preferences DataStore, stored under the name peltaRiaState,
 * through the same delegate pattern: the getter rejects a null Context and asks the delegate for
 * its single store instance.
 */
package app.map.settings;

import android.content.Context;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;

import kotlin.reflect.KProperty;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public abstract class PeltaRiaSettingsKt {
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(PeltaRiaSettingsKt.class, "peltaRiaSettingDataStore", "getPeltaRiaSettingDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
   /**
    * Assigned in the static initializer, which runs before any call to the static getter can reach
    * this field.
    */
   private static final ReadOnlyProperty peltaRiaState;

   public static final DataStore<Preferences> getPeltaRiaSettingDataStore(Context $this$peltaRiaSettingDataState) {
      Intrinsics.checkNotNullParameter($this$peltaRiaSettingDataState, "<this>");
      return (DataStore<Preferences>)peltaRiaState.getValue($this$peltaRiaSettingDataState, $$delegatedProperties[0]);
   }

   static {
      // No corruption handler, an empty migration list, and an IO-dispatched scope under a
      // SupervisorJob, so one failed task does not cancel the others.
      peltaRiaState = PreferenceDataStoreDelegateKt.preferencesDataStore("peltaRiaState", null, context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null))));
   }
}
