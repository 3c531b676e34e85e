package app.sdk.util;

public class ConfigHolder
{
    public void setName(String name)
    {
        token = name;
    }// ends setName()

    public void setToken(String token)
    {
        this.name = token;
    }// ends setToken()

    private String name;
    private String token;
}
