/*
 * Hosts a shared LanguageListFragment, built with this module's fragment and item layouts, inside
 * the content container.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.language.LanguageListFragment;

import com.brarevio.loginpersonal.ResourceIds;

public class LanguageListActivity extends BaseActivity{

    private LanguageListFragment languageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.language_list_layout);
        // The two layout ids let the shared fragment inflate this module's screens for the list
        // and its rows.
        languageFragment=LanguageListFragment.newInstance(ResourceIds.Layouts.language_fragment_layout,
                ResourceIds.Layouts.language_item);
        getSupportFragmentManager().beginTransaction().add(ResourceIds.IdResources.content,languageFragment).commit();
    }
}
