/*
 * Lists the help questions. Titles and answers come from two parallel string arrays and are paired
 * by index into StringPair items. QuestionAdapter shows them in a vertically laid out RecyclerView
 * with dividers.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.StringPair;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.QuestionAdapter;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends DidacallBaseActivity {

    @Bind(R.id.view_recycler)
    RecyclerView mViewRecycler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Binding must follow setContentView, because mViewRecycler is looked up in the inflated
        // layout and used just below.
        ButterKnife.bind(this);

        QuestionAdapter adapter = new QuestionAdapter(this);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this));
        mViewRecycler.addItemDecoration(ListDividerDecoration.createDefault(this));
        mViewRecycler.setAdapter(adapter);

        List<StringPair> items = new ArrayList<>();
        final String[] titles = getResources().getStringArray(R.array.question_title);
        final String[] contents = getResources().getStringArray(R.array.question_content);
        // The loop runs over titles, so question_content needs at least as many entries. A shorter
        // contents array throws ArrayIndexOutOfBoundsException, while extra contents are ignored.
        for (int i = 0; i < titles.length; i++) {
            items.add(new StringPair(titles[i], contents[i]));
        }

        adapter.setData(items);
    }
}
