/*
 * Turns a UI feedback JSON configuration into a list of element configs after expanding the preset
 * references it contains. fromJson passes the whole JSONObject to applyPresets, which walks it
 * recursively and rewrites it in place. For each entry of a "presets" array it looks up the custom
 * preset definition, substitutes attribute placeholders through substituteAttributeValue, and
 * merges the result into the object that held the array through mergeJsonObjects. A single
 * UIFeedbackOverlayInfoReporter is passed through every call and collects info and error entries,
 * and any error turns the outcome into UIFeedbackConfigHolderResult.Error. Only when the reporter
 * has no errors are the items of the top-level "elements" array deserialized with Moshi into
 * UIFeedbackElementConfig objects.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import io.anyline2.di.config.JsonPojoProviderImpl.INSTANCE as JsonPojoProviderImpl
import io.anyline2.di.uifeedback.UIFeedbackConfigPresetListProviderImpl
import io.anyline2.viewplugin.ar.config.OverlayConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackElementConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackElementTriggerConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetAttributeConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetContentConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionAttributeConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the element configurations built by fromJson. elementList keeps the order of the top-level
 * "elements" array after preset expansion, minus any item that the Moshi adapter turned into null.
 */
class UIFeedbackConfigHolder(val elementList: List<UIFeedbackElementConfig>) {

    /**
     * These functions keep no state of their own. All state for one parse lives in their
     * arguments: the JSON being rewritten, the preset stack and the reporter, all created or
     * received by fromJson.
     */
    companion object {

        /**
         * Tries to create a UIFeedbackConfig from a JSON object.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): UIFeedbackConfigHolderResult {

            // One reporter is shared by the whole recursive expansion, so entries from nested
            // presets land in the same reporter that fromJson checks and returns in either result.
            val infoReporter = UIFeedbackOverlayInfoReporter()

            // Discover and apply presets. After this step there will be no custom presets in the json
            applyPresets(json, null, ArrayDeque(), infoReporter)

            // Return error if any occurred during preset discovery
            if (infoReporter.hasErrors()) {
                // Errors stop the conversion. The Error result carries the same reporter,
                // including the info entries logged before the failure, and no element is
                // deserialized.
                return UIFeedbackConfigHolderResult.Error(infoReporter)
            }

            // Convert the obtained JSON to Kotlin objects
            val elementList = mutableListOf<UIFeedbackElementConfig>()

            // A missing or non-array "elements" key yields an empty list rather than an error.
            // After expansion this array also holds the elements appended by PRESET-type presets.
            json.optJSONArray("elements")?.let { elements ->
                for (i in 0 until elements.length()) {
                    // getJSONObject throws a JSONException if an item is not an object, so every
                    // item of "elements" must be a JSON object.
                    val element = elements.getJSONObject(i)
                    // Each element is turned back into a string and parsed by Moshi on its own. A
                    // null result from the adapter is dropped without any reporter entry.
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java)
                        .fromJson(element.toString())?.let { elementList += it }
                }
            }

            val uiFeedbackConfigHolder = UIFeedbackConfigHolder(elementList)

            // The reporter is returned on success too, so callers can still read the info entries
            // collected during expansion.
            return UIFeedbackConfigHolderResult.Success(uiFeedbackConfigHolder, infoReporter)
        }

        /**
         * Applies presets to the JSON object. All presets are replaced by the preset content.
         *
         * Merging algorithm:
         * 1- Preset rewriting
         *     1.1- Preset content is merged into the current presets array
         *     1.2- For each preset element
         *         1.2.1- Check for circular reference in presets
         *         1.2.2- Preset attributes are dereferenced and inserted into the attribute's destinations as normal JsonObjects
         * 2- Preset merging: previously merged file is traversed once again looking for the target paths defined in the preset definition
         *      2.1- The target keys in the original piece of JSON are updated with the value obtained in step 1
         *
         * @param json The JSON object to apply presets to
         * @param parentPreset The preset that the json object is coming from, can be null
         * @param presetStack The stack of presets that contains current preset and the parent presets, use to identify circular references
         * @param infoReporter The reporter that will track all the issues found and act as base for returning errors/warnings
         * @return The JSON object with all presets applied
         */
        private fun applyPresets(
            json: Any,
            parentPreset: UIFeedbackPresetConfig?,
            presetStack: ArrayDeque<UIFeedbackPresetConfig>,
            infoReporter: UIFeedbackOverlayInfoReporter
        ): Any {
            // The input is rewritten in place. Objects are walked key by key and arrays item by
            // item, while any other value falls through to the final return unchanged, which ends
            // the recursion at leaf values.
            if (json is JSONObject) {
                val jsonKeys = json.keys()
                while (jsonKeys.hasNext()) {
                    // Only array and object values are descended into. Scalar values are left
                    // alone here and are rewritten later only by substituteAttributeValue.
                    val key = jsonKeys.next()

                    if (json.get(key) is JSONArray) {
                        // The presets array is resolved here, any other array is traversed recursively
                        if (key == "presets") {

                            // The custom definition map is fetched once per presets array and
                            // looked up by presetName. A name missing from it is reported at step
                            // 1.5 and contributes no content.
                            val presetCustomDefinitionMap =
                                UIFeedbackConfigPresetListProviderImpl.INSTANCE.provideUIFeedbackConfigCustomPresetMap()

                            json.optJSONArray("presets")?.let { presets ->

                                for (i in 0 until presets.length()) {

                                    // 1.2.1- Check for circular reference in presets
                                    val presetObject = presets.getJSONObject(i)
                                    // A preset entry that the adapter turns into null is skipped
                                    // by continue before it is pushed, so the stack stays balanced
                                    // with the removeLast at the end of the loop.
                                    val currentPreset =
                                        JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetConfig::class.java)
                                            .fromJson(presetObject.toString()) ?: continue

                                    // presetStack holds the chain of presets currently being
                                    // expanded, outermost first. Example: A's content uses B and
                                    // B's content uses A, so when A is met again the stack is [A,
                                    // B]. The match is reported as an error and this entry is
                                    // skipped. Two sibling uses of A are not circular, because the
                                    // first is popped before the second is read.
                                    if (presetStack.any { it.presetName == currentPreset.presetName }) {
                                        // The message names the parent preset only when the cycle
                                        // is found inside another preset's content.
                                        infoReporter.reportMessage(
                                            UIFeedbackOverlayInfoEntry(
                                                UIFeedbackOverlayInfoEntry.Level.Error,
                                                "Circular reference found in " +
                                                        "${currentPreset.presetName} preset definition" +
                                                        (parentPreset?.let { " while used with ${it.presetName} preset definition" }
                                                            ?: "") + "."
                                            )
                                        )
                                        // continue runs before addLast, so nothing needs popping
                                        // for a rejected preset.
                                        continue
                                    }

                                    // Add to the stack to reference the new presets
                                    presetStack.addLast(currentPreset)

                                    // Report preset being discovered
                                    infoReporter.reportMessage(
                                        UIFeedbackOverlayInfoEntry(
                                            UIFeedbackOverlayInfoEntry.Level.Info,
                                            "Preset ${currentPreset.presetName} discovered" +
                                                    (parentPreset?.let { " inside preset ${it.presetName}" } ?: "") + "."
                                        )
                                    )

                                    // 1.1- Preset content is merged with the current presets block and appended to
                                    // the inner content of the preset or updating existing elements for global preset
                                    presetCustomDefinitionMap[currentPreset.presetName]?.let { presetDefinition ->

                                        // 1.1.1- Resolve attribute values of the current preset that refer to
                                        // attributes of the parent preset
                                        if (parentPreset != null) {
                                            // Runs only for a preset used inside another preset's
                                            // content. Example: the parent use sets color to red
                                            // and this use sets fill to $color, so fill is
                                            // rewritten to red before the placeholders below are
                                            // substituted.
                                            presetDefinition.attributes.forEach { presetAttribute ->
                                                var isAttributePresent = false
                                                // The current preset's attribute objects are changed
                                                // in place, so the resolved value is the one that
                                                // step 1.1.4 later writes into the target JSON.
                                                currentPreset.presetAttributes.forEach { currentPresetAttribute ->

                                                    if (presetAttribute.name == currentPresetAttribute.attributeName) {

                                                        parentPreset.presetAttributes.forEach {

                                                            // A value of the form $name takes the value of the parent preset's attribute with that name
                                                            if (currentPresetAttribute.attributeValue == "$${it.attributeName}")
                                                                // Only a value equal to the whole $name text is
                                                                // replaced. A value that merely contains $name is
                                                                // kept as written.
                                                                currentPresetAttribute.attributeValue = it.attributeValue
                                                        }

                                                        // The attribute counts as present whether or not its
                                                        // value referred to a parent attribute.
                                                        isAttributePresent = true
                                                    }
                                                }

                                                // A definition attribute with no matching attribute
                                                // in the preset use is an error. The same check runs
                                                // again at step 1.1.4, so such an attribute of a
                                                // nested preset yields two error entries.
                                                if (!isAttributePresent) {
                                                    infoReporter.reportMessage(
                                                        UIFeedbackOverlayInfoEntry(
                                                            UIFeedbackOverlayInfoEntry.Level.Error,
                                                            "Preset attribute ${presetAttribute.name} not present for " +
                                                                    "preset ${presetDefinition.name}."
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // 1.1.2- Apply presets nested in the preset content
                                        if (!presetDefinition.presetContent.presets.isNullOrEmpty()) {
                                            // 1.1.3- Serialize the preset content and convert into a JSONObject
                                            // Merge new pieces into the current piece of JSON
                                            val presetContent = JSONObject(
                                                JsonPojoProviderImpl.moshi.adapter(
                                                    UIFeedbackPresetContentConfig::class.java
                                                ).toJson(presetDefinition.presetContent)
                                            )

                                            // The content is expanded with this preset as parent
                                            // and with the shared stack, so a nested preset that
                                            // points back to any ancestor is caught by the
                                            // circular check. The return value is not needed
                                            // because the call rewrites presetContent in place.
                                            applyPresets(
                                                presetContent,
                                                currentPreset,
                                                presetStack,
                                                infoReporter
                                            )

                                            // All keys of the expanded content, including its
                                            // overlay, trigger or element pieces, go into the
                                            // object holding the presets array. Arrays are
                                            // appended and other values overwritten, and this
                                            // happens before the type-specific target below is
                                            // merged as well.
                                            mergeJsonObjects(presetContent, json)
                                        }

                                        // 1.1.3- Extract target preset piece and apply preset definition
                                        val targetPresetJSONObject = when (presetDefinition.type) {
                                            // Each branch serializes only the piece of content
                                            // that matches the definition type, reports it, and
                                            // expands presets nested in that piece. The expanded
                                            // JSONObject becomes the target for placeholder
                                            // substitution. This when yields a value, so the
                                            // compiler requires a branch for every Type constant,
                                            // and a new constant needs one here and in the merge
                                            // when below.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                                                val overlayConfig =
                                                    presetDefinition.presetContent.overlay
                                                val overlayConfigJSON =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        OverlayConfig::class.java
                                                    ).toJson(overlayConfig)

                                                infoReporter.reportMessage(
                                                    UIFeedbackOverlayInfoEntry(
                                                        UIFeedbackOverlayInfoEntry.Level.Info,
                                                        "Merging overlay content from preset ${presetDefinition.name}."
                                                    )
                                                )

                                                // Recursively apply presets to the resulting overlay piece and all its inner content
                                                applyPresets(
                                                    JSONObject(overlayConfigJSON),
                                                    currentPreset,
                                                    presetStack,
                                                    infoReporter
                                                )
                                            }
                                            // Same steps as the overlay branch, applied to the
                                            // trigger piece of the content.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                                                val triggerConfig =
                                                    presetDefinition.presetContent.trigger
                                                val triggerConfigJSON =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        UIFeedbackElementTriggerConfig::class.java
                                                    ).toJson(triggerConfig)

                                                infoReporter.reportMessage(
                                                    UIFeedbackOverlayInfoEntry(
                                                        UIFeedbackOverlayInfoEntry.Level.Info,
                                                        "Merging trigger content from preset ${presetDefinition.name}."
                                                    )
                                                )

                                                // Recursively apply presets to the resulting trigger piece and all its inner content
                                                applyPresets(
                                                    JSONObject(triggerConfigJSON),
                                                    currentPreset,
                                                    presetStack,
                                                    infoReporter
                                                )
                                            }
                                            // Same steps as the overlay branch, applied to the
                                            // single element piece of the content.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT -> {
                                                val element = presetDefinition.presetContent.element
                                                val elementJSON =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        UIFeedbackElementConfig::class.java
                                                    ).toJson(element)

                                                infoReporter.reportMessage(
                                                    UIFeedbackOverlayInfoEntry(
                                                        UIFeedbackOverlayInfoEntry.Level.Info,
                                                        "Merging element content from preset ${presetDefinition.name}."
                                                    )
                                                )

                                                // Recursively apply presets to the resulting element piece and all its inner content
                                                applyPresets(
                                                    JSONObject(elementJSON),
                                                    currentPreset,
                                                    presetStack,
                                                    infoReporter
                                                )
                                            }
                                            // A PRESET definition yields several elements rather
                                            // than one piece. Each element is expanded on its own
                                            // and collected, so the target takes the shape
                                            // {"elements": [...]} that is parsed as
                                            // UIFeedbackConfig in the merge step below.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                                                // Here we merge all the global element content into one, then the element itself is updated
                                                val finalGlobalPreset = JSONObject()
                                                val globalPresetArray = JSONArray()

                                                // An empty elements list still produces an
                                                // "elements" key holding an empty array.
                                                presetDefinition.presetContent.elements.forEach { element ->
                                                    val elementJSON =
                                                        JsonPojoProviderImpl.moshi.adapter(
                                                            UIFeedbackElementConfig::class.java
                                                        ).toJson(element)

                                                    // An element without an id produces a message with
                                                    // an empty name part.
                                                    infoReporter.reportMessage(
                                                        UIFeedbackOverlayInfoEntry(
                                                            UIFeedbackOverlayInfoEntry.Level.Info,
                                                            "Merging ${element.id ?: ""}" +
                                                                    " element content from preset ${presetDefinition.name}."
                                                        )
                                                    )

                                                    // Recursively apply presets to the resulting element piece and all its inner content
                                                    val innerPreset = applyPresets(
                                                        JSONObject(elementJSON),
                                                        currentPreset,
                                                        presetStack,
                                                        infoReporter
                                                    )

                                                    // Expanded elements are collected in definition
                                                    // order, so the global preset keeps the element
                                                    // order of its definition.
                                                    globalPresetArray.put(innerPreset)
                                                }

                                                finalGlobalPreset.put("elements", globalPresetArray)

                                                // This object is the value of the when expression
                                                // for the PRESET type.
                                                finalGlobalPreset
                                            }
                                        }

                                        // Replace the preset attribute placeholders in case they are used
                                        // 1.1.4- Place each attribute value in the target keys holding its placeholder
                                        presetDefinition.attributes.forEach { presetAttribute ->
                                            var isAttributePresent = false
                                            // Substitution runs once for each matching attribute
                                            // of the preset use. If the use lists the same name
                                            // twice, the first value already replaced the
                                            // placeholder, and the later value finds nothing left
                                            // to replace.
                                            currentPreset.presetAttributes.forEach { currentPresetAttribute ->

                                                if (presetAttribute.name == currentPresetAttribute.attributeName) {
                                                    // Example: a definition attribute named color with
                                                    // elementName strokeColor turns "strokeColor":
                                                    // "$color" at any depth of the target into
                                                    // "strokeColor": "red" when the use sets color to
                                                    // red. The target is changed in place, so the return
                                                    // value is not needed.
                                                    substituteAttributeValue(
                                                        targetPresetJSONObject,
                                                        presetAttribute,
                                                        currentPresetAttribute.attributeValue
                                                    )
                                                    isAttributePresent = true
                                                }
                                            }

                                            // Without a matching attribute the target keeps the
                                            // literal $name text, and the error stops fromJson
                                            // from building elements.
                                            if (!isAttributePresent) {
                                                infoReporter.reportMessage(
                                                    UIFeedbackOverlayInfoEntry(
                                                        UIFeedbackOverlayInfoEntry.Level.Error,
                                                        "Preset attribute ${presetAttribute.name} not present for " +
                                                                "preset ${presetDefinition.name}."
                                                    )
                                                )
                                            }
                                        }

                                        // Convert the processed target into objects and back
                                        // Merge the result into the current piece of JSON
                                        when (presetDefinition.type) {
                                            // The target is parsed into the typed config and
                                            // written back out, so only what that type's adapter
                                            // reads and writes is merged. If the adapter returns
                                            // null, nothing is merged for this preset.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                                                val overlayConfig =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        OverlayConfig::class.java
                                                    )
                                                        .fromJson(targetPresetJSONObject.toString())

                                                overlayConfig?.let {
                                                    val overlayConfigJSON = JSONObject(
                                                        JsonPojoProviderImpl.moshi.adapter(
                                                            OverlayConfig::class.java
                                                        )
                                                            .toJson(it)
                                                    )

                                                    // Top-level keys of the overlay overwrite keys of
                                                    // the same name in json, while array values are
                                                    // appended to arrays already present there.
                                                    mergeJsonObjects(
                                                        overlayConfigJSON, json
                                                    )
                                                }
                                            }
                                            // Same parse and re-serialize round trip as the
                                            // overlay branch, using the trigger type.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                                                val elementTriggerConfig =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        UIFeedbackElementTriggerConfig::class.java
                                                    ).fromJson(targetPresetJSONObject.toString())

                                                elementTriggerConfig?.let {
                                                    val elementTriggerJSON = JSONObject(
                                                        JsonPojoProviderImpl.moshi.adapter(
                                                            UIFeedbackElementTriggerConfig::class.java
                                                        )
                                                            .toJson(it)
                                                    )

                                                    mergeJsonObjects(
                                                        elementTriggerJSON, json
                                                    )
                                                }
                                            }
                                            // Same round trip as the overlay branch, using the
                                            // element type.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT -> {
                                                val elementConfig =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        UIFeedbackElementConfig::class.java
                                                    ).fromJson(targetPresetJSONObject.toString())

                                                elementConfig?.let {
                                                    val elementConfigJSON = JSONObject(
                                                        JsonPojoProviderImpl.moshi.adapter(
                                                            UIFeedbackElementConfig::class.java
                                                        ).toJson(it)
                                                    )

                                                    mergeJsonObjects(
                                                        elementConfigJSON, json
                                                    )
                                                }
                                            }
                                            // Global presets are not merged key by key. Only their
                                            // elements are taken, and they are added after any
                                            // elements already present in json.
                                            UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                                                val globalPresetConfig =
                                                    JsonPojoProviderImpl.moshi.adapter(
                                                        UIFeedbackConfig::class.java
                                                    ).fromJson(targetPresetJSONObject.toString())

                                                globalPresetConfig?.let { config ->
                                                    // Get the JSON Objects holding already updated elements
                                                    val elementsArray = JSONArray()
                                                    config.elements.forEach { element ->

                                                        val elementConfigJSON = JSONObject(
                                                            JsonPojoProviderImpl.moshi.adapter(
                                                                UIFeedbackElementConfig::class.java
                                                            ).toJson(element)
                                                        )

                                                        elementsArray.put(elementConfigJSON)
                                                    }

                                                    // Append to an existing elements array, or add the array if there is none
                                                    json.optJSONArray("elements")?.let { globalPresetArray ->
                                                        for (i in 0 until elementsArray.length()) {
                                                            val presetElement =
                                                                elementsArray.getJSONObject(i)
                                                            // put appends to the array object that json already
                                                            // holds, so json itself needs no put in this case.
                                                            globalPresetArray.put(
                                                                presetElement
                                                            )
                                                        }
                                                    } ?: json.put("elements", elementsArray)
                                                }
                                            }
                                        }
                                    }

                                    // 1.5- Report an error when a preset is not found in the preset definitions
                                    if (presetCustomDefinitionMap[currentPreset.presetName] == null) {

                                        // A preset without a definition is still pushed and popped
                                        // on the stack, and its entry adds nothing to the JSON.
                                        infoReporter.reportMessage(
                                            UIFeedbackOverlayInfoEntry(
                                                UIFeedbackOverlayInfoEntry.Level.Error,
                                                "Preset definition ${currentPreset.presetName} not found."
                                            )
                                        )
                                    }

                                    // Popping once the preset is finished keeps only ancestors on
                                    // the stack for whatever is expanded next.
                                    presetStack.removeLast()
                                }

                                // Removing the key is what ends the expansion. The restart below
                                // walks this object again, and if "presets" were still there it
                                // would be expanded again on every restart without end.
                                json.remove("presets")
                            }

                            // The walk restarts on the rewritten object instead of going on with
                            // the old iterator, because merging and removal changed the keys that
                            // iterator was built from. Keys added by the merge are then visited,
                            // and presets inside them are expanded too.
                            return applyPresets(json, parentPreset, presetStack, infoReporter)
                        }

                        // Any other array is copied through its string form and expanded. The copy
                        // then replaces the original value under the same key.
                        json.put(
                            key,
                            applyPresets(
                                JSONArray(json.get(key).toString()), parentPreset, presetStack, infoReporter
                            )
                        )
                    } else if (json.get(key) is JSONObject)
                        // Nested objects are expanded in place, and the result is put back under
                        // the same key.
                        json.put(
                            key,
                            applyPresets(json.get(key), parentPreset, presetStack, infoReporter)
                        )
                }
            }

            // Every item must be a JSON object, because getJSONObject throws a JSONException for
            // anything else. This applies to every array reached by the walk, not only to
            // "elements".
            if (json is JSONArray) {
                for (i in 0 until json.length()) {
                    val item = json.getJSONObject(i)
                    json.put(i, applyPresets(item, parentPreset, presetStack, infoReporter))
                }
            }

            // For an object or array this is the same instance that was passed in, now rewritten,
            // which is why several callers ignore the return value.
            return json
        }

        /**
         * Merges two JSONObjects into one. The first JSONObject will be merged into the second one.
         */
        private fun mergeJsonObjects(firstJson: JSONObject, secondJson: JSONObject) {
            // Only the top level is merged, so a nested object in firstJson replaces the whole
            // value in secondJson. Example: merging {"a": {"x": 1}, "l": [p]} into {"a": {"y": 2},
            // "l": [q]} gives {"a": {"x": 1}, "l": [q, p]}.
            val keys = firstJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = firstJson.get(key)
                // Array items are read with getJSONObject, so they must be JSON objects, and the
                // same item objects are added to secondJson.
                if (value is JSONArray) {
                    // optJSONArray returns null when the key is absent or holds a value that is
                    // not an array. In both cases a new array replaces that value.
                    val secondArray = secondJson.optJSONArray(key)
                    if (secondArray != null) {
                        for (i in 0 until value.length()) {
                            secondArray.put(value.getJSONObject(i))
                        }
                    } else {
                        val newArray = JSONArray()
                        for (i in 0 until value.length()) {
                            newArray.put(value.getJSONObject(i))
                        }
                        secondJson.put(key, newArray)
                    }
                } else {
                    // Scalars and objects from firstJson replace any existing value under the same
                    // key.
                    secondJson.put(key, value)
                }
            }
        }

        /**
         * Replaces the preset attribute placeholder with the value of the attribute
         */
        private fun substituteAttributeValue(
            json: Any,
            attribute: UIFeedbackPresetDefinitionAttributeConfig,
            value: String
        ): Any {

            // Walks the target like applyPresets but only rewrites leaf values. It descends into
            // every object and array, so a placeholder is replaced at any depth.
            if (json is JSONObject) {
                val jsonKeys = json.keys()
                while (jsonKeys.hasNext()) {

                    val key = jsonKeys.next()

                    if (json.get(key) is JSONArray) {

                        // Arrays are rebuilt from their string form, and the rebuilt copy replaces
                        // the original value.
                        json.put(
                            key,
                            substituteAttributeValue(
                                JSONArray(json.get(key).toString()), attribute, value
                            )
                        )

                    } else if (json.get(key) is JSONObject)
                        json.put(
                            key,
                            substituteAttributeValue(
                                json.get(key),
                                attribute,
                                value
                            )
                        )
                    else {
                        // Both the key and the value must match: the key must equal elementName,
                        // and its string value must be exactly $ followed by the definition
                        // attribute name. A placeholder stored under any other key, or elementName
                        // holding any other value, is left unchanged.
                        if (key.equals(attribute.elementName) && json.optString(attribute.elementName) == "$${attribute.name}")
                            json.put(attribute.elementName, value)
                    }
                }

                return json

            } else if (json is JSONArray) {
                // Items must be JSON objects, because getJSONObject throws a JSONException for
                // anything else.
                for (i in 0 until json.length()) {
                    val item = json.getJSONObject(i)
                    json.put(i, substituteAttributeValue(item, attribute, value))
                }

                return json
            } else {
                // A scalar has no keys to check, so it is returned unchanged.
                return json
            }
        }
    }

    /**
     * The result of the UIFeedbackConfig creation from JSON. Can be success or error.
     *
     * @param reporter The reporter that tracked the whole process of discovering the presets. It can be success in case there are  warnings.
     */
    sealed class UIFeedbackConfigHolderResult(val reporter: UIFeedbackOverlayInfoReporter) {
        /**
         * The same reporter instance is passed to the base class, so reporter and infoReporter
         * always refer to the same object.
         */
        data class Success(
            val uiFeedbackConfigHolder: UIFeedbackConfigHolder,
            val infoReporter: UIFeedbackOverlayInfoReporter
        ) : UIFeedbackConfigHolderResult(infoReporter)

        /**
         * Returned by fromJson when the reporter holds errors after preset expansion, in which
         * case no element list is built.
         */
        data class Error(val errorReporter: UIFeedbackOverlayInfoReporter) :
            UIFeedbackConfigHolderResult(errorReporter)
    }
}
