/*
 * Open base class that adds nothing to ActionFactory, for subclasses to extend.
 */
package sequences

import app.common.ActionFactory

open class SequencesKtBase : ActionFactory()
