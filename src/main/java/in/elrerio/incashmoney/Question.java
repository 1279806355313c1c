/*
 * Holds a fixed six-question quiz as three parallel arrays indexed by question number 0 to 5: the
 * question text, its four choices and the correct answer's text. Each getter reads one slot; an
 * index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
 */
package in.elrerio.incashmoney;

public class Question {
    public String questions[] = {
            "Which is the largest planet in our solar system?",
            "How many continents are there on Earth?",
            "Which gas do plants take in from the air?",
            "What is the capital of Japan?",
            "Who wrote the play Romeo and Juliet?",
            "Which is the longest river in the world?"
    };

    private String choices[][] = {
            {"Earth", "Jupiter", "Saturn", "Mars"},
            {"Five", "Six", "Seven", "Eight"},
            {"Oxygen", "Nitrogen", "Hydrogen", "Carbon dioxide"},
            {"Tokyo", "Kyoto", "Osaka", "Seoul"},
            {"Charles Dickens", "Mark Twain", "William Shakespeare", "Leo Tolstoy"},
            {"Amazon", "Nile", "Ganga", "Yangtze"}
    };

    /**
     * Each entry repeats one of that row's choices word for word, and QuizActivityTest finds the
     * right button by comparing its text with this string.
     */
    private String correctAnswers[] = {"Jupiter", "Seven", "Carbon dioxide", "Tokyo", "William Shakespeare", "Nile"};

    public String getQuestion(int a) {
        return questions[a];
    }

    public String getchoice1(int a) {
        return choices[a][0];
    }

    public String getchoice2(int a) {
        return choices[a][1];
    }

    public String getchoice3(int a) {
        return choices[a][2];
    }

    public String getchoice4(int a) {
        return choices[a][3];
    }

    public String getCorrectAnswer(int a) {
        return correctAnswers[a];
    }
}
