/*
 * Collects warning and error entries raised while building or updating feedback overlays, keeping
 * them in the order they were reported. hasErrors looks for any Error-level entry. toJson wraps
 * each entry's own JSON in a "messages" array and returns null when nothing was reported.
 */
package io.anyline2.viewplugin.ar.uiFeedback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UIFeedbackOverlayInfoReporter {
   private final ArrayList<UIFeedbackOverlayInfoEntry> entries = new ArrayList<>();

   /**
    * Stops at the first Error entry; a list holding only warnings, or no entries at all, gives
    * false.
    */
   public final boolean hasErrors() {
      ArrayList<UIFeedbackOverlayInfoEntry> entries = this.entries;
      boolean hasError = false;
      if (!entries.isEmpty()) {
         Iterator<UIFeedbackOverlayInfoEntry> iterator = entries.iterator();

         while(iterator.hasNext()) {
            if (iterator.next().getLevel() == UIFeedbackOverlayInfoEntry.Level.Error) {
               hasError = true;
               break;
            }
         }
      }

      return hasError;
   }

   public final void reportMessage(UIFeedbackOverlayInfoEntry entry) {
      this.entries.add(entry);
   }

   /**
    * Returns null rather than an empty object when nothing was reported, so callers must check for
    * null. Two reported entries give {"messages":[first,second]} in report order.
    */
   public final JSONObject toJson() {
      try {
         JSONObject json;
         if (!this.entries.isEmpty()) {
            json = new JSONObject();
            JSONArray messages = new JSONArray();
            Iterator<UIFeedbackOverlayInfoEntry> iterator = this.entries.iterator();

            while(iterator.hasNext()) {
               messages.put(iterator.next().toJson());
            }

            json.put("messages", messages);
         } else {
            json = null;
         }

         return json;
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally; it rethrows the caught exception unchanged, and
         // this throw only lets the method end in a throw statement.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (e.g. JSONException) without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
