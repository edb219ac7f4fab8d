/*
 * Screens chat and listed commands for configured words. Both paths call verificar, which skips
 * players holding censurado.passelivre, normalizes the text with transforma, and may append a
 * timestamped entry to the shared log. It then reports whether a Censurados or Exatos entry
 * matched. A matching chat message is rewritten or cancelled, and a matching command is cancelled.
 */
package br.dramerel.censurado;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Listener implements org.bukkit.event.Listener {
	
	// Remove simbolos, troca acentos e disfarces comuns e deixa em minusculas
	private String transforma(String msg) {
		// Because spaces go first, split words join up; e.g. "C@$4 .d3" becomes "casade".
		msg = msg.replace(" ", "");
		msg = msg.replace(".", "");
		msg = msg.replace(",", "");
		msg = msg.replace("-", "");
		msg = msg.replace("=", "");
		msg = msg.replace("!", "");
		msg = msg.replace("#", "");
		msg = msg.replace("%", "");
		msg = msg.replace("¨", "");
		msg = msg.replace("*", "");
		msg = msg.replace("^", "");
		msg = msg.replace("~", "");
		msg = msg.replace("[", "");
		msg = msg.replace("]", "");
		msg = msg.replace("{", "");
		msg = msg.replace("}", "");
		msg = msg.replace("ª", "");
		msg = msg.replace("+", "");
		msg = msg.replace("<", "");
		msg = msg.replace(">", "");
		msg = msg.replace("/", "");
		msg = msg.replace("\\", "");
		msg = msg.replace("|", "");
		msg = msg.replace("_", "");
		msg = msg.replace("'", "");
		msg = msg.replace("\"", "");
		msg = msg.replace("´", "");
		
		msg = msg.replace("3", "e");
		msg = msg.replace("º", "a");
		msg = msg.replace("4", "a");
		msg = msg.replace("0", "o");
		msg = msg.replace("$", "s");
		msg = msg.replace("&", "e");
		msg = msg.replace("@", "a");
		
		msg = msg.replaceAll("[ÂÀÁÄÃ]", "A");
		msg = msg.replaceAll("[âãàáä]", "a");
		msg = msg.replaceAll("[ÊÈÉË]", "E");
		msg = msg.replaceAll("[êèéë]", "e");
		msg = msg.replaceAll("[ÎÍÌÏ]", "I");
		msg = msg.replaceAll("[îíìï]", "i");
		msg = msg.replaceAll("[ÔÕÒÓÖ]", "O");
		msg = msg.replaceAll("[ôõòóö]", "o");
		msg = msg.replaceAll("[ÛÙÚÜ]", "U");
		msg = msg.replaceAll("[ûúùü]", "u");
		msg = msg.replace("Ç", "C");
		msg = msg.replace("ç", "c");
		msg = msg.replaceAll("[ýÿ]", "y");
		msg = msg.replace("Ý", "Y");
		msg = msg.replace("ñ", "n");
		msg = msg.replace("Ñ", "N");
		
		return msg.toLowerCase();
	}
	
	@EventHandler
	private void onChat(AsyncPlayerChatEvent evt) {
		if(!verificar(evt.getMessage(), evt.getPlayer())) return;
		// A flagged message is cancelled when Censurado.Ativado is false; in either case its text
		// is replaced by Censurado.Censurado, with & turned into the § colour code.
		if(!Censurado.cConfig.getBoolean("Censurado.Ativado")) evt.setCancelled(true);
		evt.setMessage(Censurado.cConfig.getString("Censurado.Censurado").replaceAll("&", "§"));
	}
	
	@EventHandler
	private void onCMD(PlayerCommandPreprocessEvent evt) {
		boolean found = false;
		// Takes the first word without its slash, so "/Tell Ana oi" gives "Tell", and matches it
		// case-insensitively against ComandosVerificados; the whole line, command included, is
		// then checked.
		String cmdp = evt.getMessage().split(" ")[0].replaceFirst("/", "");
		for(String cmd : Censurado.cConfig.getStringList("ComandosVerificados"))
			if(cmdp.equalsIgnoreCase(cmd)) found = true;
		if(found)
			if(verificar(evt.getMessage(), evt.getPlayer()))
				evt.setCancelled(true);
	}
	
	private boolean verificar(String msg, Player player) {
		if(player.hasPermission("censurado.passelivre")) return false;
		
		String loge = msg;
		msg = transforma(msg);
		
		// Under the cLog lock, the first Log.Palavras word found in the normalized text appends
		// one entry, "day:month:year hour:minute:second - player> original message". The month is
		// zero-based Calendar.MONTH plus one, and break keeps it to one entry per message.
		if (Censurado.cConfig.getBoolean("Log.Ativo"))
			for (String log : Censurado.cConfig.getStringList("Log.Palavras")) {
				if (msg.contains(log.toLowerCase())) synchronized (Censurado.cLog) {
					List<String> logs = new ArrayList<String>();
					if(Censurado.cLog.contains("Logs")) logs = Censurado.cLog.getStringList("Logs");
					GregorianCalendar cal = new GregorianCalendar();
					String lo = cal.get(Calendar.DAY_OF_MONTH) + ":" + (cal.get(Calendar.MONTH) + 1) + ":" +cal.get(Calendar.YEAR) + " " +cal.get(Calendar.HOUR_OF_DAY) + ":" +cal.get(Calendar.MINUTE) + ":" +cal.get(Calendar.SECOND);
					lo = lo+" - "+player.getName()+"> "+loge;
					logs.add(lo);
					Censurado.cLog.set("Logs", logs);
					break;
				}
			}
		
		// Censurados entries match anywhere in the joined text, so words split by spaces or
		// symbols are still caught.
		for(String cen : Censurado.cConfig.getStringList("Censurados"))
			if(msg.contains(cen.toLowerCase())) return true;
		
		// Exatos entries are compared as written against the joined text followed by each word
		// normalized alone, all space-separated; "ola mundo" yields " olamundo ola mundo", so "
		// ola " matches.
		String spaced = " "+msg;
		for(String palavra : loge.split(" "))
			spaced += " "+transforma(palavra);
		for(String ex : Censurado.cConfig.getStringList("Exatos"))
			if(spaced.contains(ex)) return true;
		return false;
	}
}
