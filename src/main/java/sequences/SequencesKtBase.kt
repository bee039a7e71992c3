package sequences

import common.ActionFactory

/**
 * Open so other classes can extend ActionFactory through it; it adds no members.
 */
open class SequencesKtBase : ActionFactory()
