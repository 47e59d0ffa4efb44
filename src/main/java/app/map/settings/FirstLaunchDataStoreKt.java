/*
 * Exposes a Preferences DataStore as an extension getter on Context, backed by the preferences
 * file named firstLaunchDateTimeState. The preferencesDataStore delegate builds the store on first
 * access and returns that same instance on later calls. It has no corruption handler and no
 * migrations, and its work runs on the IO dispatcher.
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

public abstract class FirstLaunchDataStoreKt {
   /**
    * Property reference handed to the delegate's getValue together with the Context.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(FirstLaunchDataStoreKt.class, "firstLaunchDateTimeDataState", "getFirstLaunchDateTimeDataState(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
   /**
    * A SupervisorJob keeps one failed child job from cancelling the store's whole scope.
    */
   private static final ReadOnlyProperty firstLaunchDateTimeState = PreferenceDataStoreDelegateKt.preferencesDataStore("firstLaunchDateTimeState", null, context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null))));

   public static final DataStore<Preferences> getFirstLaunchDateTimeDataState(Context $this$firstLaunchDateTimeDataState) {
      Intrinsics.checkNotNullParameter($this$firstLaunchDateTimeDataState, "<this>");
      return (DataStore<Preferences>)firstLaunchDateTimeState.getValue($this$firstLaunchDateTimeDataState, $$delegatedProperties[0]);
   }
}
