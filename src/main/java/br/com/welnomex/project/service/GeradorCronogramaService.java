package br.com.welnomex.project.service;

import br.com.welnomex.project.entity.MembroProjeto;
import br.com.welnomex.project.entity.Papel;
import br.com.welnomex.project.entity.Projeto;
import br.com.welnomex.project.entity.Tarefa;
import br.com.welnomex.project.entity.TarefaPadrao;
import br.com.welnomex.project.enums.StatusTarefa;
import br.com.welnomex.project.repository.TarefaPadraoRepository;
import br.com.welnomex.project.repository.TarefaRepository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds a member's tasks from the templates of each role they hold, then dates each task from its
 * prerequisites' end dates.
 */
@Service
public class GeradorCronogramaService {

    @Autowired
    private TarefaPadraoRepository tarefaPadraoRepository;

    @Autowired
    private TarefaRepository tarefaRepository;

    /**
     * GERA O CRONOGRAMA USANDO "CASCATA" (SEQUENCIAL)
     */
    @Transactional
    public void gerarTarefasParaNovoMembro(MembroProjeto membro) {
        // Phase 1 saves every task before phase 2 dates any, so a prerequisite's task is in the
        // map whichever role owns it. Prerequisites from roles the member lacks are never in the
        // map and are ignored.
        Projeto projeto = membro.getProjeto();
        List<Papel> papeis = membro.getPapeisAtribuidos();

        // Mapa para conectar modelos (TarefaPadrao) com tarefas reais já criadas (Tarefa)
        Map<Long, Tarefa> mapaDePara = new HashMap<>();

        // The templates phase 1 reads, so phase 2 goes over them without querying them again
        List<TarefaPadrao> modelosDoMembro = new ArrayList<>();

        // --- FASE 1: CRIAÇÃO DAS "TAREFAS MÃE" (SEM DATAS AINDA) ---
        for (Papel papel : papeis) {
            List<TarefaPadrao> modelos = tarefaPadraoRepository.findByPapelDonoId(papel.getId());
            modelosDoMembro.addAll(modelos);

            for (TarefaPadrao modelo : modelos) {
                Tarefa novaTarefa = new Tarefa();
                novaTarefa.setNome(modelo.getNome());
                novaTarefa.setOrdem(modelo.getOrdem());
                novaTarefa.setDuracaoEstimadaHoras(modelo.getDuracaoHoras());
                novaTarefa.setStatus(StatusTarefa.PENDENTE);
                novaTarefa.setResponsavel(membro);

                // Salva a tarefa "mãe" no banco (sem datas)
                novaTarefa = tarefaRepository.save(novaTarefa);

                // Guarda no mapa para usar na fase 2
                mapaDePara.put(modelo.getId(), novaTarefa);
            }
        }

        // --- FASE 2: CÁLCULO DA CASCATA (PREDECESSORA) ---
        // One pass per task: a pass dates each task from its prerequisites' dates as they stand,
        // so after as many passes as there are tasks every prerequisite is dated before the tasks
        // that follow it, whatever order the queries returned the templates in.
        for (int passada = 0; passada < mapaDePara.size(); passada++) {
            for (TarefaPadrao modelo : modelosDoMembro) {
                // Pega a tarefa real correspondente (do mapa)
                Tarefa tarefaReal = mapaDePara.get(modelo.getId());

                // 1. SE TEM PREDECESSORAS
                if (modelo.getPreRequisitos() != null && !modelo.getPreRequisitos().isEmpty()) {

                    // Starting at the project start keeps a task from being scheduled before it,
                    // even when every prerequisite ends earlier.
                    LocalDate maiorDataFim = projeto.getDataInicio(); // Data base: Início do projeto
                    boolean temPredecessoraValida = false;

                    // 2. PERCORRER TODOS OS PAIS DA TAREFA
                    for (TarefaPadrao preReqTemplate : modelo.getPreRequisitos()) {

                        // In the first pass a prerequisite visited later still has no end date and
                        // is skipped; a later pass dates this task from it.
                        Tarefa tarefaPaiReal = mapaDePara.get(preReqTemplate.getId());

                        // Se o pai foi achado e já foi calculado
                        if (tarefaPaiReal != null && tarefaPaiReal.getDataFimCalculada() != null) {
                            temPredecessoraValida = true;
                            // Verifica se essa data é maior que a atual
                            if (tarefaPaiReal.getDataFimCalculada().isAfter(maiorDataFim)) {
                                maiorDataFim = tarefaPaiReal.getDataFimCalculada();
                            }
                        }
                    }

                    if (temPredecessoraValida) {
                        // A data base é a maior data final encontrada nos pais
                        calcularDatas(tarefaReal, maiorDataFim, modelo.getDiasDefasagem());
                    } else {
                        // Validação de segurança: se tinha pré-requisito mas não achou pai válido,
                        // começa junto com a data base do projeto
                        calcularDatas(tarefaReal, projeto.getDataInicio(), modelo.getDiasDefasagem());
                    }

                } else {
                    // 3. SE NÃO TEM PREDECESSORA (Pré-requisito nulo/vazio) -> PARALELO POSSÍVEL
                    calcularDatas(tarefaReal, projeto.getDataInicio(), modelo.getDiasDefasagem());
                }
            }
        }

        // 4. SALVAR NO BANCO (Com data atualizada), uma vez por tarefa, depois da última passada
        for (Tarefa tarefaReal : mapaDePara.values()) {
            tarefaRepository.save(tarefaReal);
        }
    }

    /**
     * Método auxiliar para não repetir código de data
     */
    private void calcularDatas(Tarefa tarefa, LocalDate dataBase, Integer diasDefasagem) {
        // Garante que não é nulo
        int defasagem = (diasDefasagem != null) ? diasDefasagem : 0;

        // Data Início = Data base (Predecessora ou Projeto) + Defasagem
        LocalDate inicioCalculado = dataBase.plusDays(defasagem);

        // Duração (Ex: 8h = 1 dia, 16h = 2 dias)
        long diasDuracao = (long) Math.ceil(tarefa.getDuracaoEstimadaHoras() / 8.0);
        // Example: 12 h gives ceil(1.5) = 2 days; 0 h would give 0 and is raised to one day.
        if (diasDuracao < 1) diasDuracao = 1;

        // Base day D with lag 1 and 12 h starts on D+1 and ends on D+3; a successor with zero lag
        // starts on that end day.
        LocalDate fimCalculado = inicioCalculado.plusDays(diasDuracao);

        tarefa.setDataInicioCalculada(inicioCalculado);
        tarefa.setDataFimCalculada(fimCalculado);
    }
}
