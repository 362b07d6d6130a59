/*
 * Links settings subscriptions to the owner's registry, turning ConnectionSettings2 into its
 * DataRecord and registry results back into arrays.
 */
package IxmeZa;

import java.util.Vector;

public class SubscriptionBridge implements SettingsSubscriber, SettingsListener {
   private SubscriptionHost owner;
   private SettingsCallback callback;

   public SubscriptionBridge(SubscriptionHost owner) {
      this.owner = owner;
   }

   public void subscribe(String key, ConnectionSettings2 settings, SettingsCallback callback) {
      // settings must be a RecordSettings or the cast fails; only one callback is kept, so a later
      // subscribe replaces it.
      DataRecord record = ((RecordSettings)settings).getRecord();
      this.callback = callback;
      this.owner.registry.subscribe(key, record, this);
   }

   public ConnectionSettings2[] fetch(String key, ConnectionSettings2 settings) {
      DataRecord record = ((RecordSettings)settings).getRecord();
      Vector results = this.owner.registry.fetch(key, record);
      // A null registry result comes back as null, not as an empty array.
      return results == null?null:(ConnectionSettings2[])results.toArray(new ConnectionSettings2[0]);
   }

   public void notifyListener(Vector results) {
      // Results that arrive before subscribe, and null results, are dropped.
      if(this.callback != null && results != null) {
         this.callback.onSettings((ConnectionSettings2[])results.toArray(new ConnectionSettings2[0]));
      }

   }
}
