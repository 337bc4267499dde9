/*
 * Builds the settings and about dialogs on a fresh model and checks what they show and do. The
 * settings dialog clamps its check time, ignores text that is not a number, and hands the time to
 * the model. It also writes its options to OWLauncher.properties in the working directory.
 */
package main.ui.dialog;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

import main.OWLauncher;
import main.core.OWModel;
import main.support.LanguageSupport;
import main.support.PropertiesManager;
import main.ui.utils.JLink;
import main.ui.utils.XButton;

public class DialogsTest
{
	/**
	 * Sends one typed key to each key listener before setting the text, as typing into the field
	 * would.
	 */
	private static void type(JTextField field, String text)
	{
		for (KeyListener l : field.getKeyListeners())
			l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'x'));
		field.setText(text);
	}

	@Test
	public void settingsApplyClampsSavesAndReachesTheModel() throws Exception
	{
		// With no file, the dialog starts from defaults, such as 20 for the check time.
		new File("OWLauncher.properties").delete();
		OWLauncher.PROP.load("OWLauncher.properties");
		OWModel model = new OWModel();
		onEdt(() -> {
			SettingsDialog settings = new SettingsDialog(model);
			List<JTextField> fields = find(settings, JTextField.class);
			JTextField time = fields.get(0);
			List<XButton> apply = find(settings, XButton.class);
			assertEquals("20", time.getText());
			// 500 is above the range and becomes 300, both in the field and in the model.
			type(time, "500");
			apply.get(0).doClick();
			assertEquals(300, model.getCheckTime());
			assertEquals("300", time.getText());
			// Text that is not a number leaves the last valid value in place.
			type(time, "abc");
			apply.get(0).doClick();
			assertEquals("300", time.getText());
			// 5 ends as 20. It is applied together with the combo box's second entry and a click
			// on the first check box, all of which are read back from the file below.
			type(time, "5");
			find(settings, JComboBox.class).get(0).setSelectedIndex(1);
			find(settings, JCheckBox.class).get(0).doClick();
			apply.get(0).doClick();
			assertEquals(20, model.getCheckTime());
			type(fields.get(1), "./Wow.sh");
			// The second apply button saves the command field.
			apply.get(1).doClick();
			return null;
		});
		PropertiesManager saved = new PropertiesManager("./");
		saved.load("OWLauncher.properties");
		assertEquals(Integer.valueOf(20), saved.getKey(OWModel.CHECK_TIME_OPTION, 0));
		assertEquals(Integer.valueOf(1), saved.getKey(OWModel.PLAY_ACTION_OPTION, 0));
		assertEquals(Boolean.FALSE, saved.getKey(OWModel.VERIFY_REALMLIST_OPTION, true));
		assertEquals(Boolean.TRUE, saved.getKey(OWModel.DELETE_CACHE_OPTION, false));
		assertEquals("./Wow.sh", saved.getKey(OWModel.COMMAND_WOW_OPTION, ""));
	}

	@Test
	public void aboutNamesTheAuthorsAndTheLicence() throws Exception
	{
		onEdt(() -> {
			AboutDialog about = new AboutDialog(new OWModel());
			String text = find(about, JTextPane.class).get(0).getText();
			assertTrue(text.contains(LanguageSupport.ABOUT_AUTHORS));
			assertTrue(text.contains(LanguageSupport.ABOUT_TESTERS));
			assertTrue(text.contains(LanguageSupport.GPL));
			// The about text holds three links.
			assertEquals(3, find(about, JLink.class).size());
			return null;
		});
	}
}
