/*
 * Builds a fixed help screen of question-and-answer pairs and shows it as an expandable list.
 * onCreate sets the faq_window layout and creates one FaqExpandableAdapter. It gives the adapter
 * an empty list and an inflater bound to this activity, then makes a long run of addEntry calls,
 * each pairing a Polish question with its answer. The adapter is attached to the list view only
 * after the last entry is added. All text is hard-coded here, and answers carry inline HTML such
 * as <br> breaks and <a> links.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.ArrayList;

import app.ui.FaqExpandableAdapter;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyExpandableListActivity;

/**
 * The only behaviour added to MyExpandableListActivity is filling and attaching the help adapter
 * when the screen is created.
 */
public class FaqActivity extends MyExpandableListActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set first, and the list view that receives the adapter is looked up only
		// at the end of this method.
		setContentView(R.layout.faq_window);

		FaqExpandableAdapter adapter = new FaqExpandableAdapter();
		// Both public fields are filled in directly rather than through a constructor, and both
		// are set before any addEntry call and before the adapter is attached.
		adapter.entries = new ArrayList<>();
		// The inflater is taken from this activity, so any rows it inflates use this activity's
		// context and theme.
		adapter.inflater = LayoutInflater.from(this);
		
		// Each addEntry call takes the question first and the answer second. Answers are split
		// across concatenated literals only to keep lines short, and the pieces join with no
		// separator added.
		adapter.addEntry("Do czego służy samouczek?", 
"Samouczek zawiera odpowiedzi na najczęściej zadawane pytania. Dzięki niemu "
+ "możesz poznać wszystkie funkcje aplikacji.");

		// The answer links out through two <a href> anchors, so the string mixes markup and plain
		// text. Any edit must keep the quotes and closing tags balanced.
		adapter.addEntry("Gdzie można znaleźć instrukcję obsługi mobileMPK?", 
"Najprostszym sposobem nauczenia się używania naszej aplikacji jest przeczytanie poniższego samouczka oraz odwiedzenie naszego kanału na youTube <a href='"
+"https://www.youtube.com/transitapp"
+"'>www.youtube.com/transitapp</a>. Znajduje się tam wiele filmów instruktażowych. Zapraszamy również na naszą stronę internetową <a href='https://www.transit-app.example'>"
+" www.transit-app.example</a>");
		
		// The literals "wi" and "ększości" concatenate into a single word, so no space may be
		// inserted at that split.
		adapter.addEntry("Jak korzystać z mapy offline?", 
"Dzięki zastosowanym w aplikacji rozwiązaniom technicznym można pobrać całą "
+"mapę dla wybranego miasta na telefon aby później korzystać z niej offline "
+"bez konieczności łączenia się z Internetem. Aby pobrać mapę "
+ "należy wybrać opcję Menu -> Ustawienia -> Mapa -> "
+ "Pobierz mapę. Ponieważ dla wi"
+"ększości miast mapa jest bardzo duża należy upewnić się, że "
+"dysponujemy odpowiednią ilością wolnego miejsca w pamięci. "
+"Rekomendujemy pobieranie mapy za pomocą połączenie Wi-Fi "
+"ponieważ połączenie GSM może być obarczone wysokim kosztem.");

		// Answers from here describe navigation paths as steps joined by "->". Bracketed parts
		// name a user action, such as picking a line or long-pressing an item.
		adapter.addEntry("Jak wyświetlić na mapie całą trasę wybranej linii?", 
				"Rozkład linii -> [wybierz linię] -> [przytrzymaj dłużej palcem wybrany kierunek] -> z menu kontekstowego, które się pojawi wybierz opcję 'Pokaż trasę na mapie'");
		
		// <br> tags break lines inside the answer, and <br><br> leaves a blank line between the
		// two described ways of showing a stop.
		adapter.addEntry("Jak wyświetlić na mapie wybrany przystanek?",
				"Przystanek na mapie można wyświetlić na 2 sposoby.<br>"
				+"Aby wyświetlić wszystkie słupki wybranego przystanku:" 
				+"<br>Rozkład przystanku -> [przytrzymaj dłużej palcem wybrany przystanek] -> "
				+"z menu kontekstowego, które się pojawi wybierz opcję 'Pokaż na mapie'"
				+"<br><br>Aby wyświetlić pojedynczy słupek wybranego przystanku:" 
				+"<br>Rozkład linii -> [wybierz linię] -> [przytrzymaj dłużej palcem wybrany przystanek] -> "
				+"z menu kontekstowego, które się pojawi wybierz opcję 'Pokaż przystanek na mapie'");
		
		adapter.addEntry("Jak wyświetlić na mapie wyszukane połączenie?", 
				"Po wyszukaniu połączenia przytrzymaj dłużej palcem wybrane połączenie i "
				+"z menu kontekstowego, które się pojawi wybierz opcję 'Pokaż trasę na mapie'");

		// Two neighbouring entries cover stops missing from the map. The next one adds that stops
		// appear only from zoom 15 upward, then falls back to the same missing-coordinates
		// explanation.
		adapter.addEntry("Dlaczego nie mogę wyświetlić przystanku lub trasy na mapie?", 
"Jeśli nie jesteś w stanie wyświetlić przystanku lub trasy na mapie może to oznaczać, że nie dodaliśmy jeszcze współrzędnych "
+"przystanków dla Twojego miasta. Możesz pomóc nam w tworzeniu bazy współrzędnych "
+"przystanków dodając je z poziomu aplikacji."
				
				);
		adapter.addEntry("Dlaczego nie widać przystanków na mapie?", 
"Przystanki na mapie widać dopiero przy powiększeniu x 15 i większym. Jeśli nawet "
+"przy takim powiększeniu nie widać przystanków może to oznaczać, że nie dodaliśmy jeszcze współrzędnych "
+"przystanków dla Twojego miasta. Możesz pomóc nam w tworzeniu bazy współrzędnych "
+"przystanków dodając je z poziomu aplikacji.");

		// The coordinate entries run in sequence: adding missing stop coordinates, sharing them
		// for moderator review and partner points, then deleting ones entered by mistake.
		adapter.addEntry("Jak dodać brakujące współrzędne GPS przystanków?", 
"Możesz to zrobić korzystając z jednej z opcji Mapa -> Menu"
+" -> Dodaj brakujące współrzędne przystanków"
+ "<br><br>lub<br><br>'Rozkład linii' -> [wybierz linię] -> [przytrzymaj dłużej palcem wybrany kierunek] -> "
+ "z menu kontekstowego, które się pojawi wybierz opcję 'Edytuj współrzędne przystanków'"
				
				);
		adapter.addEntry("Jak udostępnić wprowadzone przez siebie współrzędne GPS przystanków?",
"Menu -> Ustawienia -> Mapa -> Udostępnij współrzędne przystanków "
+"<br><br>"
+"Po pozytywnym zweryfikowaniu współrzędnych przez moderatora zostaną one udostępnione "
+"innym użytkownikom, a Tobie zostaną przyznane punkty z programu partnerskiego"
		
		);
		adapter.addEntry("Jak usunąć błędnie wprowadzone współrzędne GPS przystanków?",
				"Menu -> Ustawienia -> Mapa -> Usuń wprowadzone współrzędne"
		
		);
		adapter.addEntry("Jak wyświetlić rozkład przystanku zaznaczonego na mapie?",
						"Po zaznaczeniu przystanku na mapie (tak aby krzyżyk na środku ekranu wskazywał "
						+" przystanek) kliknij przycisk z nazwą przystanku (na górze ekranu). "
						+ "Z menu kontekstowego, które się pojawi wybierz opcję 'Rozkład przystanku'"
				
				);
		
		// Entries from here cover saved connections, packages, stop groups and the online editor,
		// which uses the same web link shown earlier.
		adapter.addEntry("Po co zapisywać połączenia?", 
"Wyszukane połączenie można zapisać oraz dodać do ulubionych aby mieć łatwiejszy do niego dostęp. "
+"Po zapisaniu połączenia nie ma konieczności ponownego wyszukiwania go dzięki czemu proces wyświetlania rozkładu połączenia "
+"krócej trwa. Dodatkowo zapisane połączenie można edytować dzięki czemu można precyzyjniej dostosować je "
+"do własnych potrzeb. Można dodać lub usunąć linie z połączenia, dodawać lub usuwać połączenia "
+"składowe oraz tworzyć połączenia z większą liczbą przesiadek.");
		
		adapter.addEntry("Co to jest pakiet?", 
"Pakiety służy do przechowywania danych użytkownika takich jak: połączenia, "
+"ulubione przystanki i grupy przystanków. Pakiet wraz z danymi można wysłać na nasz "
+"serwer, zmodyfikować go za pomocą 'Edytora online', a następnie ponownie "
+ "pobrać na telefon.");
		
		adapter.addEntry("Co to jest grupa przystanków?", 
"Grypa przystanków jest to wirtualny przystanek, na który składa się kilka rzeczywistych przystanków. "
+"Aplikacja umożliwia wyszukanie połączeń z/do grupy oraz uwzględnia przesiadki pomiędzy przystankami "
+"znajdującymi się w jednej grupie. Jednym słowem grupa przystanków jest traktowana jak pojedynczy przystanek. "
+"Grupy przystanków tworzy się za pomocą opcji Pakiet -> Grupy przystanków -> Menu -> Dodaj grupę.");
		
		adapter.addEntry("Co to jest edytor online?", 
"Edytor online jest to aplikacja przeznaczona na komputery stacjonarne pozwalająca edytować przesłane na nasz serwer pakiety. "
+"Edytor online znajduje się na naszej stronie <a href='https://www.transit-app.example'> www.transit-app.example</a>");
		
		// The widget entries name three sizes, 2x1, 2x2 and 2x4, and state that a widget's data
		// source must first be added to favorites.
		adapter.addEntry("Jakie dane może wyświetlać widget?",
				"Widget może wyświetlać rozkład linii (rozkład jednej linii na wybranym przystanku), "
				+ "rozkład przystanku (rozkład wszystkich linii na wybranym przystanku) oraz połączenie "
				+ "(godziny odjazdów i czas podróży wcześniej wyszukanego połączenia).");
		
		adapter.addEntry("Jak dodać widget?",
				"Aby dodać widget należy na ekranie głównym telefonu (przy wyłączonej aplikacji) przytrzymać dłużej palcem ekran, "
				+"następnie z menu kontekstowego wybrać opcję Widżety. "
				+"Następnie wybieramy jeden z trzech dostępnych widgetów mobileMPK 2x1, mobileMPK 2x2, mobileMPK 2x4. "
				+"Następnie należy wybrać miasto i źródło danych. Źródłem danych może być element (rozkład linii, rozkład przystanku, połączenie), "
				+"który wcześniej został dodany do ulubionych.");

		// The day/time change described here applies only inside the app and resets to the current
		// time when the app is entered again.
		adapter.addEntry("Jak wyszukać połączenie lub sprawdzić rozkład na inny dzień tygodnia/godzinę?",
				"Aby wyszukać połączenie, lub sprawdzić rozkład na inny dzień tygodnia/godzinę niż jest aktualnie "
				+"należy wybrać opcję Menu -> Zmień dzień/czas. "
				+"Opisana funkcja tymczasowo zmienia czas tylko w aplikacji (nie w telefonie). "
				+"Po ponownym wejściu do aplikacji ustawi się aktualny czas.");
		
		adapter.addEntry("Jak zmienić kolejność elementów na liście ulubionych?", 
				"Przytrzymaj dłużej palcem wybrany element na liście ulubionych, a następnie z menu kontekstowego, które się pojawi wybierz "
						+"opcję 'Przesuń w górę' lub 'Przesuń w dół'");
	
		adapter.addEntry("Do czego służy rozkład linii?", 
				"Rozkład linii pozwala wyświetlić rozkład określonej linii na wybranym przystanku.");

		adapter.addEntry("Do czego służy rozkład przystanków?", 
				"Rozkład przystanku pozwala wyświetlić rozkład wszystkich linii na wybranym przystanku.");

		adapter.addEntry("Co to jest lista ulubionych?",
				"Lista ulubionych zapewnia szybszy dostęp do najczęściej używanych elementów. Do listy ulubionych można dodać rozkład linii, rozkład przystanku, połączenie, parametry wyszukiwania połączenia.");

		adapter.addEntry("Jak dodać rozkład wszystkich linii na wybranym przystanku do ulubionych?",
				"'Rozkład przystanku' -> [przytrzymaj dłużej palcem wybrany przystanek] -> z menu kontekstowego, które się pojawi wybierz opcję 'Dodaj do ulubionych'");
		
		adapter.addEntry("Jak dodać rozkład jednej linii na wybranym przystanku do ulubionych?", 
				"'Rozkład linii' -> [wybierz linię] -> [przytrzymaj dłużej palcem wybrany przystanek] -> z menu kontekstowego, które się pojawi wybierz opcję 'Dodaj do ulubionych'");
		
		adapter.addEntry("Jak dodać połączenie do ulubionych?", 
				"Będąc na ekranie wyników wyszukiwania wybierz Menu -> Dodaj do pakietu i ulubionych");



		
		// Many answers above point to the context menu, and this entry explains that it opens on a
		// long press of a list row.
		adapter.addEntry("Jak wyświetlić menu kontekstowe?", 
				"Dużą ilość funkcjonalności w aplikacji uruchamia się poprzez opcję z menu kontekstowego. "
						+ "Aby wyświetlić menu kontekstowe należy dłużej przytrzymać palcem wybrany element na "
						+"ekranie (najczęściej wybrany wiersza z listy np. lista przystanków, wynik wyszukiwania itp). ");
		
		
		adapter.addEntry("Dlaczego po wyjściu z aplikacji pozostaje ona w pamięci?", 
"Wynika to ze specyfiki systemu operacyjnego. Android zarządza aplikacjami w taki sposób, że nawet po zakończeniu "
+"pracy z aplikacją pozostaje ona w pamięci, aby ponowne uruchomienie trwało krócej. "
+"W takim stanie aplikacja jest uśpiona i nie zużywa zasobów procesora ani baterii. "
+"W przypadku gdy Android uzna, że inna aplikacja potrzebuje więcej pamięci usunie uśpione "
+"aplikacje z pamięci.");
		
		// Unlike the earlier links, this address is plain text rather than an <a> anchor.
		adapter.addEntry("Jak dodać własną linie?", 
				"Dokładny opis jak dodać własne linie do rozkładu miasta można znaleźć na stronie " 
			+ "www.transit-app.example/dodaj_linie.html");
		
		// Because the adapter is attached last, the list receives it only after every addEntry
		// call has run.
		getExpandableListView().setAdapter(adapter);
	}
	
	
}
