/*
 * Shows a selectable list of languages and, on save, stores the choice, applies its locale and
 * restarts the app. The layout ids for the screen and for each row arrive through the arguments
 * set by newInstance, and onCreateView and the adapter read them back. Names and codes are two
 * parallel string arrays that share indices. The adapter's selectedPosition indexes both, and
 * saveLanguage and getSelectedLocale read the code at that index.
 */
package cn.lanlarex.businessbase.language;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.base.ActivityStack;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.AppRestarter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;


public class LanguageListFragment extends BaseFragment implements View.OnClickListener {

    TextView titleView;
    TextView saveView;
    RecyclerView languageList;

    private List<String> languageNames;
    private List<String> languageCodes;

    private LanguageListAdater languageAdapter;

    /**
     * The two layouts given here must contain the ids that initData and LanguageViewHolder look
     * up.
     */
    public static LanguageListFragment newInstance(int fragmentId, int listItemId) {
        Bundle args = new Bundle();
        args.putInt("fragmentLayout", fragmentId);
        args.putInt("itemLayout", listItemId);
        LanguageListFragment fragment = new LanguageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, getArguments().getInt("fragmentLayout"));
    }

    @Override
    public void initData() {
        // Relies on getView(), so this must run only after onCreateView has returned the inflated
        // view.
        titleView = (TextView) getView().findViewById(R2.IdIds.head_title);
        saveView = (TextView) getView().findViewById(R2.IdIds.head_right);
        languageList = (RecyclerView) getView().findViewById(R2.IdIds.language_recycle_view);

        titleView.setText(getString(R2.StringIds.language_muti));
        saveView.setText(getString(R2.StringIds.save));
        saveView.setOnClickListener(this);

        languageNames = Arrays.asList(getResources().getStringArray(R2.ArrayIds.language_array));
        languageCodes = Arrays.asList(getResources().getStringArray(R2.ArrayIds.language_array_code));
        String languageCode = LanguageHelper.getSavedLanguage(getActivity());
        // A saved value that is auto or cannot be mapped is replaced by the language_auto string,
        // so that it can match the auto entry in the code array.
        if (LanguageHelper.isAutoLanguage(languageCode)) {
            languageCode = getString(R2.StringIds.language_auto);
        }

        languageList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        languageList.setHasFixedSize(true);

        languageAdapter = new LanguageListAdater(languageNames, languageCodes);
        // indexOf returns -1 when the saved code is not in language_array_code, and
        // setSelectedPosition clamps that to the first row.
        languageAdapter.setSelectedPosition(languageCodes.indexOf(languageCode));
        languageList.setAdapter(languageAdapter);

        getView().findViewById(R2.IdIds.head_view_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.IdIds.head_right) {
            saveLanguage();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The code is stored before the activities are finished and the app restarted, so the
     * restarted app can read it back through getSavedLanguage.
     */
    private void saveLanguage() {
        LanguageHelper.saveLanguage(getActivity(),
                languageCodes.get(languageAdapter.getSelectedPosition()));
        LanguageHelper.applyLocale(getActivity(), getSelectedLocale());
        ActivityStack.getInstance().finishAll();
        AppRestarter.restart(getActivity());
    }

    private Locale getSelectedLocale() {
        // The auto row is recognised by comparing its code with the language_auto string, so that
        // string and its entry in language_array_code must be equal.
        if (languageCodes.get(languageAdapter.getSelectedPosition())
                .equals(getString(R2.StringIds.language_auto))) {
            return LanguageHelper.getSystemLocale(getActivity());
        } else {
            return LanguageHelper.toLocale(languageCodes.get(languageAdapter.getSelectedPosition()));
        }
    }

    public class LanguageListAdater extends BaseRecyclerAdapter {
        List<String> names = null;
        List<String> codes = null;
        private int selectedPosition;

        LanguageListAdater(List<String> names, List<String> codes) {
            this.names = names;
            this.codes = codes;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Negative positions, such as -1 from indexOf, become 0, which keeps
         * languageCodes.get(selectedPosition) in range.
         */
        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row layout id comes from the owning fragment's arguments, and the row is
            // inflated without a parent.
            View itemView = View.inflate(viewGroup.getContext(),
                    LanguageListFragment.this.getArguments().getInt("itemLayout"), null);
            return new LanguageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
            holder.nameView.setText(names.get(i));
            if (i == selectedPosition) {
                holder.layoutView.setSelected(true);
            } else {
                holder.layoutView.setSelected(false);
            }

            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener keeps the position i it was bound with. notifyDataSetChanged
                    // then rebinds every row, so only the newly chosen row shows as selected.
                    selectedPosition = i;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        class LanguageViewHolder extends BaseHolder {
            TextView nameView;
            ImageView selectView;
            View layoutView;

            LanguageViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R2.IdIds.language_name);
                selectView = (ImageView) itemView.findViewById(R2.IdIds.language_select);
                layoutView = itemView.findViewById(R2.IdIds.language_layout);
            }
        }
    }

}
