/*
 * Feeds Converter's four parsers text they cannot use and checks that each returns null, then
 * feeds partial objects and checks which fields fall back to defaults. The two tests share no
 * state, and each parser call stands alone.
 */
package com.zaltetec.app.base.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.data.UpdateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server answers the jobs cannot use give null; absent keys give the protocol's defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	@Test
	public void unusableAnswersGiveNull() {
		// The inputs are null, empty, blank, non-JSON, a JSON array where an object is expected,
		// and a truncated object. Each of the four parsers must return null for every one of them.
		for (String s : new String[] { null, "", "  ", "fail", "[1]", "{\"id\":" }) {
			assertNull(Converter.getLoginDataJSON(null, s));
			assertNull(Converter.getUpdateDataJSON(s));
			assertNull(Converter.getMessageData(s));
			assertNull(Converter.getConfigData(s));
		}
		// Well-formed objects can still be refused: the login parser rejects one without an id
		// key, and the message parser rejects the object on the next line.
		assertNull(Converter.getLoginDataJSON(null, "{\"account\":\"u1\"}")); // id required
		assertNull(Converter.getMessageData("{\"id\":\"x\",\"title\":\"t\"}"));
	}

	@Test
	public void absentKeysGiveDefaults() {
		// Only version_code is sent, so flag falls back to 0 while the version code is read as 3.
		UpdateData update = Converter.getUpdateDataJSON("{\"version_code\":3}");
		assertEquals(0, update.getFlag());
		assertEquals(3, update.getVersionCode());
		MessageData msg = Converter.getMessageData("{\"id\":4}");
		assertEquals("", msg.getContent());
		// Only qian_switch and extension1 are sent. The banner switch falls back to off,
		// extension1 keeps its explicit 0, and extension2 and extension5 fall back to -1, so a
		// sent 0 stays distinct from a missing key.
		ConfigData config = Converter.getConfigData("{\"qian_switch\":1,\"extension1\":0}");
		assertEquals(ConfigData.CONFIG_SWITCH_ON, config.getQianSwitch());
		assertEquals(ConfigData.CONFIG_SWITCH_OFF, config.getBannerSwitch());
		assertEquals(0, config.getExtension1());
		assertEquals(-1, config.getExtension2());
		assertEquals(-1, config.getExtension5());
	}
}
