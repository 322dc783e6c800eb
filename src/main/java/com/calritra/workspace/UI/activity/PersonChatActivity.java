/*
 * A ChatActivity that overrides only the layout id it returns.
 */
package com.calritra.workspace.UI.activity;

public class PersonChatActivity extends ChatActivity
{

    @Override
    public int getLayoutId()
    {
        return 2131492963;
    }
}
