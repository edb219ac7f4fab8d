/*
 * Drives the plugin through the stub server: each test may write a Config.yml into a temporary
 * plugins folder, enables the plugin, then fires chat or command events and checks whether each
 * line came back replaced, unchanged or cancelled. The last test steps the scheduler tick by tick
 * to check when Log.yml gets written.
 */
package br.dramerel.censurado;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CensuradoTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server = new Server();
	private Player ana = new Player("Ana", false);

	private File habilita(String config) throws Exception {
		File pasta = new File(plugins.getRoot(), "Censurado");
		pasta.mkdir();
		// With null, no Config.yml is written here, so the habilita test can check that enabling
		// creates one.
		if (config != null) Files.writeString(new File(pasta, "Config.yml").toPath(), config);
		server.enable(plugins.getRoot());
		return pasta;
	}

	private String chat(Player player, String msg) {
		PlayerEvent evt = server.callEvent(new AsyncPlayerChatEvent(player, msg));
		// Null stands for a cancelled line, so tests can tell cancellation from a replaced
		// message.
		return evt.isCancelled() ? null : evt.getMessage();
	}

	private boolean comando(String cmd) {
		return server.callEvent(new PlayerCommandPreprocessEvent(ana, cmd)).isCancelled();
	}

	@Test
	public void habilita() throws Exception {
		File pasta = habilita(null);
		assertTrue(new File(pasta, "Config.yml").exists());
		assertEquals(0, new File(pasta, "Log.yml").length());
	}

	@Test
	public void configInvalidaDesabilita() throws Exception {
		habilita("Censurados: [palavrao");
		// The unclosed list makes the YAML invalid, and the line is expected to pass unchanged.
		assertEquals("palavrao", chat(ana, "palavrao"));
	}

	@Test
	public void censuraChat() throws Exception {
		habilita(null);
		assertEquals("§cCensurado", chat(ana, "que P4-L@vr40!"));
		assertEquals("oi pessoal", chat(ana, "oi pessoal"));
		assertEquals("§cCensurado", chat(ana, "que Cu"));
		assertEquals("que palavrao", chat(new Player("Op", true), "que palavrao"));
	}

	@Test
	public void configEditadaCancela() throws Exception {
		habilita("Censurado: {Ativado: false, Censurado: x}\nCensurados: [palavrao]");
		assertNull(chat(ana, "palavrao"));
	}

	@Test
	public void censuraComandos() throws Exception {
		habilita(null);
		assertTrue(comando("/TELL Bob idiota"));
		assertFalse(comando("/tell Bob oi"));
		assertFalse(comando("/msg Bob idiota"));
	}

	@Test
	public void salvaLogACadaMinuto() throws Exception {
		File log = new File(habilita(null), "Log.yml");
		chat(ana, "quero h4ck");
		// 1199 ticks must leave the log empty; the 1200th, one minute at 20 ticks a second, must
		// write it.
		for (int i = 1; i < 1200; i++) server.tick();
		assertEquals(0, log.length());
		server.tick();
		assertTrue(Files.readString(log.toPath()).matches("Logs:\n- [\\d: ]+ - Ana> quero h4ck\n"));
		chat(ana, "hack");
		// Disabling must also write lines logged since the last save.
		server.disablePlugin(Censurado.getInstance());
		assertTrue(Files.readString(log.toPath()).endsWith("Ana> hack\n"));
	}
}
