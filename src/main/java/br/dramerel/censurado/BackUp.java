/*
 * Writes the shared log configuration to its file, holding the log's lock throughout.
 */
package br.dramerel.censurado;

import java.io.IOException;

public class BackUp implements Runnable{
	
	@Override
	public void run() {
		try {
			synchronized (Censurado.cLog) { Censurado.cLog.save(Censurado.fLog); }
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
