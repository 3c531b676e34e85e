/*
 * Mutable holder for a name and a token, each set independently through its own setter.
 */
package app.sdk.util;

public class ConfigHolder
{
    public void setName(String name)
    {
        this.name = name;
    }// ends setName()

    public void setToken(String token)
    {
        this.token = token;
    }// ends setToken()

    private String name;
    private String token;
}
