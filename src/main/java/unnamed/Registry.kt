package unnamed

/**
 * Shared global containers. The Linked types keep insertion order when iterated.
 */
object Registry {
    // AIM card reports parked by template id until the card is exposed (BaseAimView)
    @JvmField val registryByName : MutableMap<String, ReportRecord> = LinkedHashMap()
    // Action reports parked by "msgId_text" until the action layout is exposed (SimpleActionLayout)
    @JvmField val registryById : MutableMap<String, ActionItem> = LinkedHashMap()
    // Menu reports waiting for the conversation to show (TedMenuProcessor)
    @JvmField val orderedList : MutableList<MenuReport>      = ArrayList()

    // Template ids of the AIM cards now on screen
    @JvmField val uniqueSetD : MutableSet<String>       = LinkedHashSet()
    // Message ids of the action layouts now on screen
    @JvmField val uniqueSetE : MutableSet<String>       = LinkedHashSet()

    // Exposure state per message id of the action layouts
    @JvmField val cacheF : MutableMap<String, Boolean> = LinkedHashMap()
    // Exposure state per template id of the AIM cards
    @JvmField val cacheG : MutableMap<String, Boolean> = LinkedHashMap()
    // Page last shown per message id of the paged AIM cards
    @JvmField val cacheH : MutableMap<String, Int> = LinkedHashMap()

    // The names the card views use for the same collections
    @JvmField val attachedIds : MutableSet<String> = uniqueSetD
    @JvmField val exposureStates : MutableMap<String, Boolean> = cacheG
    @JvmField val attachedMsgIds : MutableSet<String> = uniqueSetE
    @JvmField val exposureByMsgId : MutableMap<String, Boolean> = cacheF
    @JvmField val pendingReports : MutableList<MenuReport> = orderedList
}
