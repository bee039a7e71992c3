/*
 * ParamRule pairs a key with a list of keys and a value, and RuleParser fills the shared rules set
 * from the entries of a JSON object.
 */
package tracking

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class ParamRule(val key: String, val keys: List<String>, val value: String) {

    object RuleParser {

        /**
         * Each entry must map to an object with a comma-separated "k". Non-object entries and an
         * empty "k" are skipped, and a missing "v" becomes an empty string. Example:
         * {"a":{"k":"x,y","v":"1"}} adds ParamRule("a", ["x", "y"], "1").
         */
        fun parseRules(ruleJSON: JSONObject) {
            val keys = ruleJSON.keys()
            while (keys.hasNext()) {
                val sdkKey = keys.next()
                val ruleObject = ruleJSON.optJSONObject(sdkKey) ?: continue
                val keyStr = ruleObject.optString("k")
                val value = ruleObject.optString("v")
                if (keyStr.isEmpty()) {
                    continue
                }
                val keysList = keyStr.split(",")
                rules.add(ParamRule(sdkKey, keysList, value))
            }
        }
    }

    companion object {
        @JvmField
        val rules = CopyOnWriteArraySet<ParamRule>()
    }
}
