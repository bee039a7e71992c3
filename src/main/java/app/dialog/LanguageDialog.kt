package app.dialog

import app.i18n.LocaleStrings
import app.util.UiLoader
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * Shows the language the game's strings are in (the label "languageLabel"); the game ships one
 * strings file, so there is no other to pick.
 */
class LanguageDialog : PopDialog() {

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/language_dialog.xml")
    }

    override fun initUI() {
        val label = findActor<Label>("languageLabel")
        label?.setText(LocaleStrings.currentLocale().getDisplayLanguage(LocaleStrings.currentLocale()))
    }
}
