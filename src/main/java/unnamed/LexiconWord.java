/*
 * Serializable pair of key and value strings whose toString joins them with a pipe, so key a and
 * value b print as a|b.
 */
package unnamed;

import java.io.Serializable;

public final class LexiconWord implements Serializable
{
	public String key;
	public String value;
	
	public LexiconWord(){}
	public LexiconWord(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
	@Override
	public String toString()
	{
		return key+"|"+value;
	}
}
