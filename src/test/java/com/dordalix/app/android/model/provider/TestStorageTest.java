/*
 * Stores the questions of two games through DataBaseAccess and reads game 7's back three ways: as
 * question objects, as a cursor bound to a question row, and as answers. A second test checks that
 * the answered flag set on a game row reads back.
 */
package com.dordalix.app.android.model.provider;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.ui.rows.QuestTextRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A game's questions are stored and read back (also into a question row), and its answered flag is kept. */
@RunWith(RobolectricTestRunner.class)
public class TestStorageTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storesQuestionsAndReadsThemBack() throws Exception {
        DataBaseAccess.setTest(app, Arrays.asList(
                new PlayContract.Question(11, "Fun?", PlayContract.Question.TYPE_POLAR, "1", "yes"),
                new PlayContract.Question(12, "Rate it", PlayContract.Question.TYPE_RATE)), 7);
        // Question id 11 is reused for game 8; game 7 still reads back only its own two questions.
        DataBaseAccess.setTest(app, Arrays.asList(new PlayContract.Question(11, "Other game", 0)), 8);

        List<PlayContract.Question> questions = DataBaseAccess.getTest(app, 7);
        assertEquals(2, questions.size());
        PlayContract.Question first = questions.get(0), second = questions.get(1);
        // TYPE_POLAR reads back as type 2 and TYPE_RATE as type 1.
        assertEquals(Arrays.asList(11L, "Fun?", 2, "1", "yes"), Arrays.asList(first.getQuestionId(),
                first.getStatment(), first.getType(), first.getAnswer(), first.getComment()));
        // A question stored without answer or comment reads back with answer "0" and comment "".
        assertEquals(Arrays.asList(12L, "Rate it", 1, "0", ""), Arrays.asList(second.getQuestionId(),
                second.getStatment(), second.getType(), second.getAnswer(), second.getComment()));

        Cursor cursor = DataBaseAccess.getCursorTest(app, 7);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // The raw column is spelled "statment", as the getter is.
        assertEquals("Fun?", cursor.getString(cursor.getColumnIndexOrThrow("statment")));
        assertEquals(7, cursor.getLong(cursor.getColumnIndexOrThrow("game_id")));
        QuestTextRow row = questionRow();
        // fillData binds the cursor's current row; getValue then gives whatever text the answer
        // field holds.
        row.fillData(cursor);
        ((EditText) row.findViewById(R.id.row_question_text)).setText("yes");
        assertEquals("yes", row.getValue());
        cursor.close();

        // Answers come in question order, and each carries the game id that was passed to setTest.
        List<PlayContract.Question.Answer> answers = DataBaseAccess.getTestResuts(app, 7);
        assertEquals(2, answers.size());
        PlayContract.Question.Answer answer = answers.get(0);
        assertEquals(Arrays.asList(11L, 7L, "1", 2, "yes"), Arrays.asList(answer.questionId,
                answer.gameId, answer.answer, answer.type, answer.comment));
        assertEquals("0", answers.get(1).answer);
    }

    /** A question row holding its title and answer views, finished as a row layout's inflation finishes it. */
    private QuestTextRow questionRow() {
        final TextView title = new TextView(app);
        title.setId(R.id.row_question_title);
        final EditText answer = new EditText(app);
        answer.setId(R.id.row_question_text);
        // An anonymous subclass may call the protected onFinishInflate; the initializer adds both
        // children first, so the row finds them by id.
        return new QuestTextRow(app, null) {
            {
                addView(title);
                addView(answer);
                onFinishInflate();
            }
        };
    }

    @Test
    public void answeredFlagIsWrittenAndRead() {
        ContentValues game = new ContentValues();
        game.put("_id", 7);
        game.put("title", "Game 7");
        app.getContentResolver().insert(PlayContract.Game.GAME_URI, game);

        // Before setAnswered runs, the flag on the stored game 7 reads false.
        assertFalse(DataBaseAccess.isAnswered(app, 7));
        DataBaseAccess.setAnswered(app, 7);
        assertTrue(DataBaseAccess.isAnswered(app, 7));
    }
}
